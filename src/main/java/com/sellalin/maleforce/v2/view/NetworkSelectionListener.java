/*
 * Applies the network picked in a dialog. The chosen entry becomes the selected network, its name
 * is copied into the settings model and saved as the network operator, the settings are written
 * out, and the dashboard is shown.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.NetworkModel;

import java.util.List;

final class NetworkSelectionListener implements DialogInterface.OnClickListener
{
  private NetworkSelectRunnable host;
  private final List networks;

  NetworkSelectionListener(NetworkSelectRunnable host, List networks)
  {
    this.host = host;
    this.networks = networks;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // which is the tapped row, so the list order must match the dialog's item order, and every
    // entry must be a NetworkModel.
    MaleforceModel.getModel().getNASModel().setUserSelectedNetworkModel(
        (NetworkModel) networks.get(which));

    String s = "Network: "
        + MaleforceModel.getModel().getNASModel()
            .getUserSelectedNetworkModel().getNetworkName();

    MaleforceModel.getModel().getSettingsModel().setNetworkName(
        MaleforceModel.getModel().getNASModel().getUserSelectedNetworkModel()
            .getNetworkName());

    SettingsViewNative.saveNetworkOperator(host.view, MaleforceModel.getModel().getNASModel()
        .getUserSelectedNetworkModel().getNetworkName());
    // externalize runs after setNetworkName, so the written settings include the new name.
    MaleforceModel.getModel().getSettingsModel().externalize(host.view);

    host.view.showView("DashboardView", 41);
  }
}
