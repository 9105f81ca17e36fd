/*
 * Copies the member model's users into the gallery, decides whether more pages remain, and
 * notifies the gallery adapter when one exists.
 */
package com.sellalin.maleforce.v2.view;

final class UserGalleryUpdater implements Runnable {
    private UserGalleryView galleryView;

    UserGalleryUpdater(UserGalleryView owner) {
        galleryView = owner;
    }

    public final void run() {
        galleryView.users = galleryView.member.getUsers();
        if (galleryView.users != null) {
            new StringBuilder(String.valueOf(galleryView.users.size())).append(" users in the gallery").toString();
        }

        // Cleared first, so a null member or a null total leaves it false.
        galleryView.pendingRestore = false;
        // Pages hold 16 users. With page 2 and 40 users in all, 40 > 32, so pendingRestore is set.
        if (galleryView.member != null && galleryView.member.getAllUsers() != null &&
                galleryView.member.getAllUsers().intValue() > galleryView.page * 16) {
            galleryView.pendingRestore = true;
        }

        if (galleryView.getGalleryAdapter() != null) {
            galleryView.getGalleryAdapter().notifyDataSetChanged();
        }
    }
}
