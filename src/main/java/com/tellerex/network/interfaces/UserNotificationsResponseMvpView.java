/*
 * Callback contract with three success and failure pairs: loading one notification, loading a list
 * of notifications together with an int count of new items, and adding a notification.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.UserNotificationModel;

import java.util.ArrayList;

public interface UserNotificationsResponseMvpView {
	void onLoadModelSuccess(UserNotificationModel model);
	void onLoadModelFailure();
	void onLoadNotificationModelsSuccess(ArrayList<UserNotificationModel> models, int newItemsCount);
	void onLoadNotificationModelsFailure();
	void onAddNotificationModelSuccess(UserNotificationModel model);
	void onAddNotificationModelFailure();
}
