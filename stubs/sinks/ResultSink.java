// Stand-in for Play services ads' shrunk response sink (a Volley-style listener): given a request's result.
package sinks;

public interface ResultSink {
    void deliver(Object result);
}
