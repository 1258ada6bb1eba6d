/*
 * Has no fields or methods beyond a public no-argument constructor.
 */
package com.tellerex.network.retrofit;

public class VerifyCodeBody {

    public VerifyCodeBody() {
    }
}
