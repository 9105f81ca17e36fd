/*
 * Holds one user's profile as a document node: the constructor attaches photo, shout, video, audio
 * and gallery child documents, which the media getters later find again by tag, while plain fields
 * carry profile, account, location and call values. Static helpers turn numeric intent and mood
 * codes into string resource ids, and calculateYearsSince derives full years elapsed since a date.
 * Derived checks such as isPremium and hasSharedLocation read the Integer fields against the class
 * constants. compareTo orders users by the criterion mSortMethod names and otherwise by distance,
 * so setSortMethod has to be applied before a list of users is sorted.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;
import com.sellalin.maleforce.utils.AccountDateUtils;
import com.sellalin.maleforce.v2.view.R;

import java.util.Calendar;
import java.util.Date;

public class UserModel extends DocumentObject implements Comparable<UserModel> {

    private static final long serialVersionUID = 525148593434385971L;

    // direct connect statuses
    public static final int DC_STATUS_VOICEMAIL = 2;
    public static final int DC_STATUS_TAKING_CALLS = 3;

    /**
     * isPremium compares accountType against ACCOUNT_PREMIUM, so both ACCOUNT_BASIC and the
     * default of 0 read as not premium.
     */
    public static final int ACCOUNT_BASIC = 1;
    public static final int ACCOUNT_PREMIUM = 2;

    /**
     * hasSharedLocation treats only -1 as hidden, and a new user starts at SHARE_LOCATION.
     */
    public static final int HIDE_LOCATION = -1;
    public static final int SHARE_LOCATION = 1;

    private Integer ranking             = null;
    private String profileName          = null;
    private Integer ban                 = null;
    private Integer into                = null;
    private Integer age                 = null;
    private Integer mobileVerified      = null;
    private String mobileVerificationMessage = null;
    private String mobile               = null;
    private String privateMobile        = null;
    private String email                = null;
    private Date birthday               = null;
    private String country              = null;
    /**
     * dcStatus, online, accountType, unreadMessages and accountVerified start at 0 rather than
     * null, so the unboxing checks and compareTo calls on them work on a fresh model until a
     * setter stores null.
     */
    private Integer dcStatus            = 0;
    private Integer mood                = null;
    private String currentLocation      = null;
    private String location             = null;
    private String latitude             = null;
    private String longitude            = null;
    private Integer online              = 0;
    private String venueName            = null;
    private Integer walletBalance       = null;
    private Date callDate               = null;
    private Integer callDuration        = null;

    // property fields
    private Integer weight              = null;
    private Integer height              = null;
    private String build                = null;
    private String ethnic               = null;
    private String bodyHair             = null;
    private String facialHair           = null;

    private Integer accountType         = 0;
    private Date accountExpireDate      = null;
    private Integer unreadMessages      = 0;
    private Integer accountVerified     = 0;
    private Integer shareLocation       = SHARE_LOCATION;

    // internal fields
    private int parentFeed              = 0;
    private String distanceToMeText     = null; // 2km away
    /**
     * Starting at 0f lets the distance ordering in compareTo run before any distance has been set.
     */
    private Float distanceToMe          = 0f;   // 2.2
    /**
     * Recognised values are distance, online_mode, photos and dc_status; null or anything else
     * sorts by distance.
     */
    private String mSortMethod          = null; // used to determine what method to use in implementing the compareTo method
    /**
     * The media flags start false, which keeps the photos ordering in compareTo from meeting a
     * null on a fresh model.
     */
    private Boolean hasPhoto            = false;
    private Boolean hasVideo            = false;
    private Boolean hasShout            = false;
    private Boolean hasAudio            = false;

    public UserModel() {

        // Every new user gets its five child documents here, so the media getters can find them
        // without a separate setup call.
        super("user_model");

        // add default documents as part of the user model

        // add photos model
        addChild(new PhotosModel());

        // add shout model
        addChild(new ShoutModel());

        // add video model
        addChild(new AudioVideoModel("video_model"));

        // add audio model
        addChild(new AudioVideoModel("audio_model"));

        // add gallery
        addChild(new GalleryModel());

    }

    // data access and manipulation

    public ShoutModel getShout() {

        // Lookup is by tag, and the cast relies on the constructor having added a ShoutModel; the
        // other media getters work the same way.
        return (ShoutModel)findDocumentObject("shout_model");
    }

    public PhotosModel getPhotos() {

        return (PhotosModel)findDocumentObject("photos_model");
    }

    public AudioVideoModel getVideo() {

        // "video_model" and "audio_model" are the tags given to the two AudioVideoModel children
        // in the constructor, which is how getVideo and getAudio tell them apart.
        return (AudioVideoModel)findDocumentObject("video_model");
    }

    public AudioVideoModel getAudio() {

        return (AudioVideoModel)findDocumentObject("audio_model");
    }

    public GalleryModel getGallery() {

        return (GalleryModel)findDocumentObject("gallery_model");
    }

    public Integer getAge() {

        return age;
    }

    public void setAge(Integer age) {

        this.age = age;
    }

    public Integer getInto() {

        return into;
    }

    public static int getIntoResource(Integer into) {

        // Codes 0 to 5 map to an intent string, and null or any other code keeps the empty string
        // resource; for example, 2 yields meet_now and 6 yields empty.
        int stringResource = R.string.empty;

        if (into != null) {
            switch (into) {
                case 0 : stringResource = R.string.browsing; break;
                case 1 : stringResource = R.string.checking_messages; break;
                case 2 : stringResource = R.string.meet_now; break;
                case 3 : stringResource = R.string.meet_later; break;
                case 4 : stringResource = R.string.relationship; break;
                case 5 : stringResource = R.string.chat; break;
            }
        }

        return stringResource;
    }

    public void setInto(Integer into) {

        this.into = into;
    }

    public String getProfileName() {

        return profileName;
    }

    public void setProfileName(String profileName) {

        this.profileName = profileName;
    }

    public String getMobile() {

        return mobile;
    }

    public void setMobile(String mobile) {

        this.mobile = mobile;
    }

    public boolean hasDirectConnectNo() {

        // True only for a non-null, non-empty mobile; privateMobile is not consulted.
        if (mobile != null && mobile.length() > 0) {
            return true;
        }

        return false;
    }

    public Integer getDcStatus() {

        return dcStatus;
    }

    public void setDcStatus(Integer dcStatus) {

        this.dcStatus = dcStatus;
    }

    public Integer getMood() {

        return mood;
    }

    public static int getMoodResource(Integer mood) {

        // Codes 1 to 9 map to a mood string; unlike getIntoResource, 0 is not mapped and gives the
        // empty string resource, as do null and codes above 9.
        int stringResource = R.string.empty;

        if (mood!=null) {
            switch (mood) {
                case 1: stringResource = R.string.angelic; break;
                case 2: stringResource = R.string.curious; break;
                case 3: stringResource = R.string.drama_queen; break;
                case 4: stringResource = R.string.hot; break;
                case 5: stringResource = R.string.playful; break;
                case 6: stringResource = R.string.sexy; break;
                case 7: stringResource = R.string.cool; break;
                case 8: stringResource = R.string.vanilla; break;
                case 9: stringResource = R.string.witty; break;
            }
        }

        return stringResource;
    }

    public void setMood(Integer mood) {

        this.mood = mood;
    }

    public String getLocation() {

        return location;
    }

    public void setLocation(String location) {

        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRanking(Integer ranking) {

        this.ranking = ranking;
    }

    public Integer getRanking() {

        return ranking;
    }

    public void setOnline(Integer online) {

        this.online = online;
    }

    public Integer getOnline() {

        return online;
    }

    public void setVenueName(String venueName) {

        this.venueName = venueName;
    }

    public String getVenueName() {

        return venueName;
    }

    public void setMobileVerified(Integer mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public Integer getMobileVerified() {
        return mobileVerified;
    }

    public void setCallDate(Date callDate) {

        this.callDate = callDate;
    }

    public Date getCallDate() {

        return callDate;
    }

    public void setCallDuration(Integer callDuration) {

        this.callDuration = callDuration;
    }

    public Integer getCallDuration() {

        return callDuration;
    }

    public void setBan(Integer ban) {

        this.ban = ban;
    }

    public Integer getBan() {

        return ban;
    }

    public void setMobileVerificationMessage(String mobileVerificationMessage) {

        this.mobileVerificationMessage = mobileVerificationMessage;
    }

    public String getMobileVerificationMessage() {

        return mobileVerificationMessage;
    }

    public void setPrivateMobile(String privateMobile) {

        this.privateMobile = privateMobile;
    }

    public String getPrivateMobile() {

        return privateMobile;
    }

    public void setEmail(String email) {

        this.email = email;
    }

    public String getEmail() {

        return email;
    }

    public void setBirthday(Date birthday) {

        this.birthday = birthday;
    }

    public Date getBirthday() {

        return birthday;
    }

    public void setCountry(String country) {

        this.country = country;
    }

    public String getCountry() {

        return country;
    }

    public void setCurrentLocation(String currentLocation) {

        this.currentLocation = currentLocation;
    }

    public String getCurrentLocation() {

        return currentLocation;
    }

    public void setWalletBalance(Integer walletBalance) {

        this.walletBalance = walletBalance;
    }

    public Integer getWalletBalance() {

        return walletBalance;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getBuild() {
        // Null and empty both come back as "-" for display, while the field keeps whatever the
        // setter stored; the ethnic, body hair and facial hair getters follow the same rule.
        return build != null && build.length() > 0 ? build : "-";
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public String getEthnic() {
        return ethnic != null && ethnic.length() > 0 ? ethnic : "-";
    }

    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
    }

    public String getBodyHair() {
        return bodyHair != null && bodyHair.length() > 0 ? bodyHair : "-";
    }

    public void setBodyHair(String bodyHair) {
        this.bodyHair = bodyHair;
    }

    public String getFacialHair() {
        return facialHair != null && facialHair.length() > 0 ? facialHair : "-";
    }

    public void setFacialHair(String facialHair) {
        this.facialHair = facialHair;
    }

    // get distance textual representation
    public String getDistanceToMeText() {
        return distanceToMeText;
    }

    public void setDistanceToMeText(String distanceToMeText) {
        this.distanceToMeText = distanceToMeText;
    }

    // get distance num representation
    public Float getDistanceToMe() {
        return distanceToMe;
    }

    public void setDistanceToMe(Float distanceToMe) {
        this.distanceToMe = distanceToMe;
    }

    // calculates the full years passed since the given date

    public static int calculateYearsSince(Date date) {

        Calendar a = Calendar.getInstance();
        Calendar b = Calendar.getInstance();

        b.setTime(date);

        // Start from the difference in calendar years, then subtract one if the anniversary has
        // not yet come this year: a date in month 6, day 20, checked on month 6, day 10 thirty
        // years later gives 30 here and 29 after the decrement.
        int diff = a.get(Calendar.YEAR) - b.get(Calendar.YEAR);

        // Months are compared first and days only when the months match, so the same month and day
        // counts as a completed year and is not decremented.
        if (b.get(Calendar.MONTH) > a.get(Calendar.MONTH)
                || (b.get(Calendar.MONTH) == a.get(Calendar.MONTH)
                    && b.get(Calendar.DATE) > a.get(Calendar.DATE))) {
            diff--;
        }

        return diff;
    }

    // photo flag

    public void setHasPhoto(Boolean hasPhoto) {
        this.hasPhoto = hasPhoto;
    }

    public Boolean getHasPhoto() {
        return hasPhoto;
    }

    // video flag

    public Boolean getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(Boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    // shout flag

    public Boolean getHasShout() {
        return hasShout;
    }

    public void setHasShout(Boolean hasShout) {
        this.hasShout = hasShout;
    }

    // audio flag

    public Boolean getHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(Boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    // account type

    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {

        this.accountType = accountType;
    }

    public boolean isPremium() {

        // Null is tested first so that the comparison with the int constant never unboxes null;
        // only the value 2 returns true.
        if (accountType == null || accountType != ACCOUNT_PREMIUM) {
            return false;
        }

        return true;
    }

    // account expire date

    public int getDaysToExpire() {

        // -1 signals that no expiry date is set; otherwise the count comes from
        // AccountDateUtils.daysFromToday.
        if (accountExpireDate == null) {
            return -1;
        }

        return AccountDateUtils.daysFromToday(accountExpireDate);

    }

    public Date getAccountExpireDate() {
        return accountExpireDate;
    }

    public void setAccountExpireDate(Date accountExpireDate) {
        this.accountExpireDate = accountExpireDate;
    }

    // unread messages

    public Integer getUnreadMessages() {
        return unreadMessages;
    }

    public void setUnreadMessages(Integer unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    public boolean hasUnreadMessages() {

        // Unboxes unreadMessages, so it relies on the field holding a number, as its default of 0
        // does; any positive count returns true.
        return unreadMessages > 0;
    }

    // account verified

    public Integer getAccountVerified() {
        return accountVerified;
    }

    public void setAccountVerified(Integer accountVerified) {
        this.accountVerified = accountVerified;
    }

    public boolean isVerified() {
        // Only the value 1 counts as verified; like hasUnreadMessages this unboxes, so the field
        // is expected to be non-null.
        return accountVerified == 1;
    }

    // share location

    public Integer getShareLocation() {
        return shareLocation;
    }

    public void setShareLocation(Integer shareLocation) {
        this.shareLocation = shareLocation;
    }

    public boolean hasSharedLocation() {
        // Null and every value other than HIDE_LOCATION, including 0, read as shared.
        return shareLocation == null || shareLocation != HIDE_LOCATION;
    }

    // parent feed

    public int getParentFeed() {
        return parentFeed;
    }

    public void setParentFeed(int parentFeed) {
        this.parentFeed = parentFeed;
    }

    // what sort method to use

    public String getSortMethod() {
        return mSortMethod;
    }

    public void setSortMethod(String sortMethod) {
        this.mSortMethod = sortMethod;
    }

    /**
     * Only this object's mSortMethod is read and comparedUserModel's is ignored, so every model in
     * a list being sorted is expected to carry the same method.
     */
    @Override
    public int compareTo(UserModel comparedUserModel) {

        // default sort method is distance
        if (mSortMethod != null) {
            if (mSortMethod.equals("distance")) {
                // Ascending distance, so the nearest user comes first; 0.5 against 2.2 returns a
                // negative value.
                return distanceToMe.compareTo(comparedUserModel.distanceToMe);
            } else if (mSortMethod.equals("online_mode")) {
                // The operands are swapped so that larger online values sort first: with this user
                // at 1 and the other at 0, the result is 0 compared with 1, which is negative and
                // places this user first. If either value is null, the branch falls through to the
                // distance ordering at the end.
                if (online != null && comparedUserModel.online != null) {
                    return comparedUserModel.online.compareTo(online); // if we sort this way, online will come first
                }
            } else if (mSortMethod.equals("photos")) {
                // Boolean ordering puts false before true, so swapping the operands lists users
                // with a photo first.
                return comparedUserModel.hasPhoto.compareTo(hasPhoto);
            } else if (mSortMethod.equals("dc_status")) {
                // The operands are swapped here too, so higher codes sort first, for example
                // DC_STATUS_TAKING_CALLS before DC_STATUS_VOICEMAIL.
                return comparedUserModel.dcStatus.compareTo(dcStatus);
            }
        }
        // Reached when the method is null or unrecognised, and for online_mode when either online
        // value is null.
        return distanceToMe.compareTo(comparedUserModel.distanceToMe);
    }

}
