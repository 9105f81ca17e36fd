package com.sellalin.maleforce.v2.view;

final class UpgradeResumeRunnable implements Runnable {
    
    private UpgradeMembershipView upgradeView;

    UpgradeResumeRunnable(UpgradeMembershipView view) {
        upgradeView = view;
    }

    @Override
    public final void run() {
        // Wraps showProducts so it can be posted as a Runnable.
        upgradeView.showProducts();
    }
}
