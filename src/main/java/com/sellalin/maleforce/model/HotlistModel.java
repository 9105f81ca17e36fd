/*
 * Keeps two lists of user models, the users on the hotlist and the users who hotlisted, as named
 * child document objects, and builds photo URLs from them. Add methods append a UserModel to the
 * matching child. Get methods copy that child's children into a fresh ArrayList, so callers can
 * change the result without touching the model. restoreFromFile reads a saved instance, clears
 * this one and passes the saved copy to the shared MaleforceModel root, whose result it returns.
 */
package com.sellalin.maleforce.model;

import android.content.Context;

import com.sellalin.common.dom.DocumentObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HotlistModel extends DataModel {

	public static final String TAG = "HotlistModel";
	private static final long serialVersionUID = 2421738754223250597L;
	/**
	 * Total count as set by callers; reset leaves it unchanged.
	 */
	private int mAllHotlisted;

	public HotlistModel() {
		// The literal matches MaleforceModel.HOTLIST_MODEL, which getHotlistModel uses to find
		// this object.
		super("hotlist_model");
		addChild(new DocumentObject(MaleforceModel.HOTLIST));
		addChild(new DocumentObject(MaleforceModel.HOTLISTED));
	}

	public int getAllHotlisted() {
		return mAllHotlisted;
	}

	public void setAllHotlisted(int allHotlisted) {
		this.mAllHotlisted = allHotlisted;
	}

	/**
	 * Clears both user lists, the media paths, the query and the response; the hotlisted total is
	 * kept.
	 */
	public void reset() {
		findDocumentObject(MaleforceModel.HOTLIST).reset();
		findDocumentObject(MaleforceModel.HOTLISTED).reset();
		setPhotosPath(null);
		setAudioPath(null);
		setVideoPath(null);
		setQuery(null);
		setResponse(null);
	}

	private ArrayList getUserListByName(final String userListName) {
		String msg = "getUserList() [" + userListName + "]";
		List children = findDocumentObject(userListName).getChildren();
		ArrayList list = new ArrayList(children.size());
		Iterator i = children.iterator();
		UserModel user = null;
		// Each child must be a UserModel or the cast throws ClassCastException; the add runs in
		// the loop update, after user has been assigned.
		for (; i.hasNext(); list.add(user))
			user = (UserModel) i.next();
		return list;
	}

	private void addUserToList(final UserModel user, final String userListName) {
		findDocumentObject(userListName).addChild(user);
	}

	public List getHotlist() {
		return getUserListByName(MaleforceModel.HOTLIST);
	}

	public void addHotlistUser(UserModel user) {
		String msg = "addHotlistUser() " + user.getProfileName();
		addUserToList(user, MaleforceModel.HOTLIST);
	}

	public List getHotlisted() {
		return getUserListByName(MaleforceModel.HOTLISTED);
	}

	public void addHotlistedUser(UserModel user) {
		String msg = "addHotlistedUser() " + user.getProfileName();
		addUserToList(user, MaleforceModel.HOTLISTED);
	}

	/**
	 * The result is a Set, so a URL shared by users in both lists appears once. Each entry is the
	 * photos path followed by the user's small photo name, e.g. path "p/" and "a.jpg" give
	 * "p/a.jpg"; String.valueOf turns a null path into the text "null". Every user adds an entry,
	 * with no check for a missing small photo.
	 */
	public Set getSmallPhotoUrls() {
		Set photos = new HashSet();
		Iterator i = getHotlist().iterator();
		UserModel user = null;
		for (; i.hasNext(); photos.add((new StringBuilder(String.valueOf(getPhotosPath()))).append(user.getPhotos().getSmall()).toString())) {
			user = (UserModel) i.next();
		}

		Iterator v2 = getHotlisted().iterator();
		for (; v2.hasNext(); photos.add((new StringBuilder(String.valueOf(getPhotosPath()))).append(user.getPhotos().getSmall()).toString())) {
			user = (UserModel) v2.next();
		}

		return photos;
	}

	@Override
    public boolean restoreFromFile(Context context, String fileName) {
        FileInputStream fin = null;
        try {
            fin = context.openFileInput(fileName);
            ObjectInputStream in = new ObjectInputStream(fin);
            // The read happens before reset, so a file that fails to read leaves the current lists
            // as they are.
            HotlistModel hotlistModel = (HotlistModel) read(in);
            reset();
            boolean updated = MaleforceModel.getModel().updateHotlistModel(hotlistModel);
            in.close();
            return updated;
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    // Closing the object stream already closed fin; any IOException from this
                    // second close is ignored.
                    fin.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached silently when the file is missing, or after reading or updating threw, in which
        // case the stack trace has been printed.
        return false;
    }

}
