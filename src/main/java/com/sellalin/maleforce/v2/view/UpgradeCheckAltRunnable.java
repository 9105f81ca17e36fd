/*
 * Shows the upgrade screen's error holder when run; it does the same as the other check runnable.
 */
package com.sellalin.maleforce.v2.view;

final class UpgradeCheckAltRunnable implements Runnable {

    private UpgradeMembershipView upgradeView;

    UpgradeCheckAltRunnable(UpgradeMembershipView view) {
        upgradeView = view;
    }

    @Override
    public final void run() {
        upgradeView.showErrorHolder();
    }
}
