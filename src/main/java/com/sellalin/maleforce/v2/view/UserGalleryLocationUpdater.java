/*
 * Ends the gallery's header and footer loading indicators. When a location was given, it saves the
 * member data to the MemberModel4 file that UserGalleryLoadTask restores from. It then sets the
 * sub-header to the guys_near text, a space, and your_current_location.
 */
package com.sellalin.maleforce.v2.view;

final class UserGalleryLocationUpdater implements Runnable {
    private UserGalleryView galleryView;
    private final String location;

    UserGalleryLocationUpdater(UserGalleryView owner, String location) {
        galleryView = owner;
        this.location = location;
    }

    public final void run() {
        galleryView.setHeaderProgressVisible(false);
        galleryView.setLoadingFooterVisible(false);

        // A null location only hides the indicators, leaving the file and the sub-header as they
        // were.
        if (location != null) {
            galleryView.member.saveToFile(galleryView, "MemberModel4");
            galleryView.setSubHeaderWithIcon(new StringBuilder(String.valueOf(galleryView.getString(R.string.guys_near)))
                            .append(" ").append(galleryView.getString(R.string.your_current_location)).toString(), false);
        }
    }
}
