package com.tellerex.network;

/**
 * Same as FirebaseCities, but reads the CITIES_SHOP collection (the cities of the shop's delivery
 * addresses).
 */
public class FirebaseCitiesShop extends FirebaseCities {

    public FirebaseCitiesShop() {
        collectionReferenceCITIES = db.collection("CITIES_SHOP");
    }
}
