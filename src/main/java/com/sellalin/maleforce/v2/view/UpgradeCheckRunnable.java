/*
 * Shows the upgrade membership screen's error holder when run, matching the alternate check
 * runnable.
 */
package com.sellalin.maleforce.v2.view;

final class UpgradeCheckRunnable implements Runnable {
    
    private UpgradeMembershipView upgradeView;

    UpgradeCheckRunnable(UpgradeMembershipView view) {
        upgradeView = view;
    }

    @Override
    public final void run() {
        upgradeView.showErrorHolder();
    }
}
