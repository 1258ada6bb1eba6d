/*
 * Has no fields or methods beyond a public no-argument constructor.
 */
package com.tellerex.network.storeCardsModel;

public class FinalOrderInput {

    public FinalOrderInput() {
    }
}
