/*
 * A named node in a tree of DocumentObjects that also carries a numeric id and the time it was
 * last saved. Children are matched by name, and by id when one is given. The whole tree is stored
 * and loaded through Java serialization, either on a stream or, through saveToFile, in an
 * app-private file. That save stamps the time that hasFreshCacheData later checks.
 */
package com.sellalin.common.dom;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DocumentObject implements Serializable, Cloneable {

	    private static final long serialVersionUID = -128339944537519458L;
	    
		public DocumentObject(String name) {
			mName = name;
			mChildren = new ArrayList();
		}
		
		public void setId(long id) {
			mId = id;
		}
		
		public long getId() {
			return mId;
		}
		
		public String getName() {
			return mName;
		}

		public long getCacheTimestamp()
		{
			return mCacheTimestamp;
		}
		
		public void setCacheTimestamp(long ts)
		{
			mCacheTimestamp = ts;
		}
		
		public void addChild(DocumentObject o) {
			mChildren.add(o);
		}

		public List getChildren()
		{
			return mChildren;
		}

		/**
		 * Replaces the first child whose name matches, and returns false without adding anything
		 * when none matches.
		 */
		public boolean updateChild(DocumentObject o) {
			boolean updated = false;

			for (int x = 0; x < mChildren.size(); x++) {
				DocumentObject child = (DocumentObject) mChildren.get(x);
				if (child.getName().equals(o.getName())) {
					mChildren.set(x, o);
					updated = true;
					break;
				}
			}
			return updated;
		}
		
		/**
		 * An id of -1 matches any id, which is how the one-argument overload finds the first child
		 * with the name.
		 */
		public DocumentObject findDocumentObject(String name, long id) {
			for (Iterator iter = mChildren.iterator(); iter.hasNext();) {
				DocumentObject child = (DocumentObject) iter.next();

				if (child.getName().equals(name)) {
					if (id == -1 || child.getId() == id) {
						return child;
					}
				}
			}
			return null;
		}

		public void deleteDocumentObject(String name, long id) {
			for (int x = 0; x < mChildren.size(); x++) {
				DocumentObject child = (DocumentObject) mChildren.get(x);
				if (child.getId() == id && child.getName().equals(name)) {
					mChildren.remove(x);
					// Stepping back keeps the child that moved into the removed slot from being
					// skipped, so every match is removed.
					x--;
				}
			}
		}

		public void deleteDocumentObject(long id) {
			for (int x = 0; x < mChildren.size(); x++) {
				DocumentObject child = (DocumentObject) mChildren.get(x);
				if (child.getId() == id) {
					mChildren.remove(x);
					x--;
				}
			}
		}
		
		public DocumentObject findDocumentObject(String name) {
			return findDocumentObject(name, -1);
		}

		public void reset() {
			mChildren.clear();
		}
		
		/**
		 * Closes the given stream once this object is written.
		 */
		public void write(OutputStream os) throws IOException {
			ObjectOutputStream out = new ObjectOutputStream(os);
			out.writeObject(this);
			out.flush();
			out.close();
		}
	
		/**
		 * Closes both the object stream and the given stream before returning.
		 */
		public static DocumentObject read(InputStream is) throws IOException,
				ClassNotFoundException {
			DocumentObject dob = null;
			ObjectInputStream in = new ObjectInputStream(is);
			dob = (DocumentObject) in.readObject();
			in.close();
			is.close();
			return dob;
		}
		
		public boolean saveToFile(android.content.Context context, String filename)
		{
			boolean result = true;
			// The timestamp is set before writing, so the saved copy carries the time of this
			// save.
			mCacheTimestamp = System.currentTimeMillis();
			try {
				FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
				ObjectOutputStream out = new ObjectOutputStream(fos);
				write(out);
				out.flush();
				out.close();
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}
			return result;
		}

		public boolean restoreFromFile (android.content.Context context, String filename) {
			boolean result = false;
			return result;
		}
		
		/**
		 * A timestamp of 0 means the object was never saved, so the result is false. For example,
		 * with ageOk 60000 and a save 30 seconds ago, the result is true.
		 */
		public boolean hasFreshCacheData (long ageOk) {
			long now = System.currentTimeMillis();
			return (mCacheTimestamp != 0 && (now - mCacheTimestamp) < ageOk);
		}
		
		private String mName = "";

		private long mId = 0;

		private List mChildren = null;

		private long mCacheTimestamp = 0;

		/**
		 * Object.clone copies fields shallowly, so the copy shares its children list with the
		 * original.
		 */
		@Override
		public Object clone() {
			Object newObj = null;
			try {
				newObj = super.clone();
			} catch(CloneNotSupportedException e) {

			}
			return newObj;
		}
}
