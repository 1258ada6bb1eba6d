/*
 * Callbacks for two AgentModel operations, loading a list and adding one, with success and failure
 * reported separately for each.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.AgentModel;

import java.util.ArrayList;

public interface AgentsResponseMvpView {
    void onLoadAgentModelsSuccess(ArrayList<AgentModel> models);
    void onAddAgentModelSuccess(AgentModel model);
    void onLoadAgentModelsFailure();
    void onAddAgentModelFailure();
}
