package database;

import app.dispatch.QueryBinder;

public interface SupportQuery {

    String getSql();

    void bindTo(QueryBinder binder);
}
