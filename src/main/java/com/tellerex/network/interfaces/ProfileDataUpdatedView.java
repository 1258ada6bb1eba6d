package com.tellerex.network.interfaces;

import com.tellerex.models.UserModel;

import java.io.Serializable;

/**
 * Reports an updated UserModel; it extends Serializable, so implementations can be serialized.
 */
public interface ProfileDataUpdatedView extends Serializable {
    void onProfileDataUpdated(UserModel model);
}
