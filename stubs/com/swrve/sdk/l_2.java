// Stand-in for Swrve's shrunk assets-complete callback (l_2).
package com.swrve.sdk;

public interface l_2 {
    void a();
}
