/*
 * Holds the member feed: a child list of user models and a child list of bubble models, plus total
 * and returned counts and the current page. Users and bubbles go into their child lists, and the
 * get methods copy them into new lists, optionally filtered by feed. Photo URL methods return one
 * entry per user, in order, with null where a user has no small photo. restoreFromFile reads a
 * saved instance, clears this one and passes the saved copy to MaleforceModel.updateMemberModel.
 */
package com.sellalin.maleforce.model;

import android.content.Context;

import com.sellalin.common.dom.DocumentObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemberModel extends DataModel {

	public static final String TAG = "MemberModel";
	private static final long serialVersionUID = 1708686686278767876L;
	/**
	 * Boxed so null stays distinct from a count of zero; reset puts both counts back to null.
	 */
	private Integer mAllUsers = null;
	private Integer mReturnedUsers = null;
	/**
	 * Pages start at 1; reset does not touch this value.
	 */
	private int mCurrentPage = 1;

	public MemberModel() {
		super(MaleforceModel.MEMBER_MODEL);
		addChild(new DocumentObject(MaleforceModel.USER_LIST));
		addChild(new DocumentObject(MaleforceModel.BUBBLE_LIST));
	}

	/**
	 * Clears both child lists and both counts but keeps mCurrentPage; the dirty flag is set to
	 * false last.
	 */
	public void reset() {
		findDocumentObject(MaleforceModel.USER_LIST).reset();
		findDocumentObject(MaleforceModel.BUBBLE_LIST).reset();
		mAllUsers = null;
		mReturnedUsers = null;
		setDirty(false);
	}

	public void addUser(UserModel user) {
		findDocumentObject(MaleforceModel.USER_LIST).addChild(user);
	}

	public UserModel getUser(Long userId) {
		// The ID is unboxed, so a null userId throws NullPointerException; a user not found in the
		// list gives null.
		DocumentObject doc = findDocumentObject(MaleforceModel.USER_LIST).findDocumentObject(MaleforceModel.USER_MODEL, userId.longValue());
		return doc == null ? null : (UserModel) doc;
	}

	public List getUsers() {
		List children = findDocumentObject(MaleforceModel.USER_LIST).getChildren();
		ArrayList list = new ArrayList(children.size());
		Iterator i = children.iterator();
		UserModel user;
		for (; i.hasNext(); list.add(user)) {
			user = (UserModel) i.next();
		}
		return list;
	}

	/**
	 * Keeps only users whose parent feed equals feed, in list order; with no match the result is
	 * empty.
	 */
	public List getUsers(int feed) {
		List children = findDocumentObject(MaleforceModel.USER_LIST).getChildren();
		ArrayList list = new ArrayList(children.size());
		for (Iterator i = children.iterator(); i.hasNext();) {
			UserModel user = (UserModel) i.next();
			if (user.getParentFeed() == feed) {
				list.add(user);
			}
		}
		return list;
	}
	
	public void setAllUsers(Integer allUsers) {
		mAllUsers = allUsers;
	}

	public Integer getAllUsers() {
		return mAllUsers;
	}

	public void setReturnedUsers( Integer returnedUsers) {
		mReturnedUsers = returnedUsers;
	}

	public Integer getReturnedUsers() {
		return mReturnedUsers;
	}
	
	public int getCurrentPage() {
		return mCurrentPage;
	}
	
	public void setCurrentPage(int page) {
		mCurrentPage = page;
	}

	public List getSmallPhotoUrls() {
		List users = getUsers();
		ArrayList photos = new ArrayList(users.size());
		UserModel user;
		for (Iterator i = users.iterator(); i.hasNext();) {
			user = (UserModel) i.next();
			// A null or empty small photo name adds null, so the result lines up index by index
			// with getUsers(); a user without a photos object throws.
			if (user.getPhotos().getSmall() != null && user.getPhotos().getSmall().length() > 0) {
				photos.add((new StringBuilder()).append(getPhotosPath()).append((user).getPhotos().getSmall()).toString());
			} else {
				photos.add(null);
			}
        }

		return photos;
	}

	/**
	 * Same rule as above but over the given list, so it also works on a filtered list such as
	 * getUsers(feed).
	 */
	public List getSmallPhotoUrls(List users) {
		ArrayList photos = new ArrayList(users.size());
		UserModel user;
		for (Iterator i = users.iterator(); i.hasNext();) {
			user = (UserModel) i.next();
			if (user.getPhotos().getSmall() != null && user.getPhotos().getSmall().length() > 0) {
				photos.add((new StringBuilder()).append(getPhotosPath()).append((user).getPhotos().getSmall()).toString());
			} else {
				photos.add(null);
			}
        }

		return photos;
	}

	public void addBubble(BubbleModel bubble) {
		findDocumentObject(MaleforceModel.BUBBLE_LIST).addChild(bubble);
	}

	public List getBubbles() {
		List list = new ArrayList();
		List children = findDocumentObject(MaleforceModel.BUBBLE_LIST).getChildren();
		Iterator i = children.iterator();
		BubbleModel bubble;
		// Each child must be a BubbleModel or the cast throws; the result is a fresh list.
		for (; i.hasNext(); list.add(bubble)) {
			bubble = (BubbleModel) i.next();
		}
		return list;
	}

	@Override
    public boolean restoreFromFile(Context context, String fileName) {
        FileInputStream fin = null;
        try {
            fin = context.openFileInput(fileName);
            ObjectInputStream in = new ObjectInputStream(fin);
            // Reading before reset keeps the current data when the file is unreadable or holds
            // another type.
            MemberModel memberModel = (MemberModel) read(in);
            reset();
            boolean updated = MaleforceModel.getModel().updateMemberModel(memberModel);
            // Closing the object stream also closes fin; the finally block closes fin again and
            // ignores any exception.
            in.close();
            return updated;
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (Exception e) {
                }
            }
        }
        // Reached silently for a missing file, or after any other exception, whose stack trace has
        // been printed.
        return false;
    }
}
