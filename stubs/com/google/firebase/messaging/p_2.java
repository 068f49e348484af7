// Stand-in for Firebase messaging's shrunk task body (p_2): work whose result completes a task.
package com.google.firebase.messaging;

public interface p_2 {
    Object a() throws Exception;
}
