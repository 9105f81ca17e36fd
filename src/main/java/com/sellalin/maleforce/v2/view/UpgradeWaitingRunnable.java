/*
 * When run, shows the upgrade screen's progress dialog with the waiting-for-market text.
 */
package com.sellalin.maleforce.v2.view;

final class UpgradeWaitingRunnable implements Runnable {
    
    private UpgradeMembershipView upgradeView;

    UpgradeWaitingRunnable(UpgradeMembershipView view) {
        upgradeView = view;
    }

    @Override
    public final void run() {
        upgradeView.showProgressDialog(upgradeView.getString(R.string.waiting_for_market));
    }
}
