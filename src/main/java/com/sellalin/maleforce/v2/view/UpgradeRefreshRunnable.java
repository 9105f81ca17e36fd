package com.sellalin.maleforce.v2.view;

final class UpgradeRefreshRunnable implements Runnable {
    
    private UpgradeMembershipView upgradeView;

    UpgradeRefreshRunnable(UpgradeMembershipView view) {
        upgradeView = view;
    }

    @Override
    public final void run() {
        // Wraps dismissProgressDialog so it can be posted as a Runnable.
        upgradeView.dismissProgressDialog();
    }
}
