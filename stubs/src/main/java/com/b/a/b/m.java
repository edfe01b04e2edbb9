/*
 * Stand-in for the cloud-storage upload SDK (obfuscated com.b.a.*): only the members the app
 * calls. The response info of one upload; a() is true when the storage server took the file.
 */
package com.b.a.b;

public class m {

    private final int statusCode;

    public m(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean a() {
        return statusCode == 200;
    }
}
