package com.sellalin.maleforce.model;

import android.content.Context;

import com.sellalin.common.dom.DocumentObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Contains list of messages
 * 
 * {@link MessageModel} each object/entry of MessagesModel contains message details
 */
public class MessagesModel extends DataModel {
	public static final String TAG = "MessagesModel";
	private static final long serialVersionUID = -5873431627616612923L;
	private Integer mNewMessages = null;
	private Integer mAllMessages = null;
	private MessageModel mCurrentMessage = null;
	
	private int mCurrentPage = 1;
	
	private HashMap mMessageCounter;
	
	public MessagesModel(boolean all) {
		// The flag only chooses the document name: messages_model for the full list,
		// current_message_model otherwise.
		super((all ? "messages_model" : "current_message_model"));
	}
	
	/**
	 * Resets the messages model to its initial state.
	 */
	@Override
	public void reset() {
		// After the base reset, only the counts and the current message are cleared. The current
		// page and the per-sender counters keep their values.
		super.reset();
		
		mCurrentMessage = null;
		
		mAllMessages = null;
		mNewMessages = null;
	}
	
	/**
	 * Sets the number of new/unseen messages available to the logged in user 
	 * @param newMessages {@link Integer} number of unseen messages
	 */
	public void setNewMessages(Integer newMessages) {
		this.mNewMessages = newMessages;
	}
	
	/**
	 * Gets the number of new/unseen messages available to the logged in user
	 * @return {@link Integer} number of unseen messages 
	 */
	public Integer getNewMessages() {
		return mNewMessages;
	}
	
	/**
	 * Method to check whether new messages are available for the logged in user
	 * @return boolean true if new messages are available, false otherwise
	 */
	public boolean hasNewMessages() {
		// This only checks that a count was set, so a count of 0 still returns true.
		return mNewMessages != null;
	}
	
	/**
	 * Sets the number of all messages (read/unread) available for the logged in user
	 * @param allMessages {@link Integer} number of all messages (read/unread)
	 */
	public void setAllMessages(Integer allMessages) {
		this.mAllMessages = allMessages;
	}
	
	/**
	 * Gets the number of all messages (read/unread) available for the logged in user
	 * @return {@link Integer} number of all messages (read/unread)
	 */
	public Integer getAllMessages() {
		return mAllMessages;
	}
	
	public int getCurrentPage() {
		return mCurrentPage;
	}
	
	public void setCurrentPage(int page) {
		mCurrentPage = page;
	}
	
	/**
	 * Returns list of messages
	 * @return List of type {@link MessageModel}
	 */
	public List getMessages() {
		// Builds a new list on every call. It keeps only the MessageModel children, in their
		// stored order.
		List messages = new ArrayList();
		List docs = this.getChildren();
		Iterator i = docs.iterator();
		while (i.hasNext()) {
			DocumentObject obj = (DocumentObject)i.next();
			if (obj instanceof MessageModel) {
				messages.add((MessageModel)obj);	
			}
		}
		return messages;
	}
	
	/**
	 * Method returns counter that contains number of new messages received from the user
	 * @param message MessageModel that contains details of the user and number of messages received from that user
	 * @return
	 */
	public int getUnreadMessageCount(MessageModel message) {
		// Reads the counters built by getGroupedMessages, so that method has to run first. Returns
		// -1 when the message has no sender or its sender has no counter.
		if (message.getUser() != null) {
			Counter messagesCounter = (Counter)mMessageCounter.get(message.getUser().getId());

			if (messagesCounter != null) {
				return messagesCounter.getCount();
			} else {
				return -1;
			}			
		} else {
			return -1;
		}
	}	
	
	/**
	 * Returns list of messages grouped by the user, meaning that messages from one user receive will be displayed as one entry 
	 * @return List of type {@link MessageModel}
	 */
	public List getGroupedMessages() {
		// Keeps the first message from each sender, using MessageModel.equals, which compares
		// sender ids. The unread counters are rebuilt from scratch on every call.
		List messages = new ArrayList();
		mMessageCounter = new HashMap();

		List docs = this.getChildren();
		Iterator i = docs.iterator();
		while (i.hasNext()) {
			DocumentObject obj = (DocumentObject)i.next();
			if (obj instanceof MessageModel) {
				MessageModel message = (MessageModel)obj;
				if (!messages.contains(message)) {
					messages.add(message);
				}
				// Only unread messages that have a sender are counted. The first such message
				// creates the sender's counter, and later ones increment it.
				if (message.getUser() != null && !message.hasReadMessage()) {
					Counter messagesCounter = (Counter)mMessageCounter.get(message.getUser().getId());
					if (messagesCounter == null) {
						mMessageCounter.put(message.getUser().getId(), new Counter());
					} else {
						messagesCounter.increment();
					}
				}
			}
		}
		return messages;
	}
	
	/**
	 * Adds a new message into the {@link MessagesModel}
	 * @param message object of type {@link MessageModel} containing details of the message
	 */
	public void addMessage(MessageModel message) {
		this.addChild(message);
	}
	
	public MessageModel getMessage(Long id) {
		// The id is unboxed, so it must not be null. The lookup is by the message_model name and
		// this id.
		return (MessageModel)findDocumentObject("message_model", id.longValue());
	}
	
	public Set getSmallPhotoUrls() {
		Set smallPhotos = new HashSet();
		List messages = getMessages();
		Iterator i = messages.iterator();
		while (i.hasNext()) {
			MessageModel message = (MessageModel)i.next();
			// Every message needs a sender with photos at this point. Repeated URLs collapse
			// because the result is a set.
			smallPhotos.add(getPhotosPath() + message.getUser().getPhotos().getSmall());
		}
		return smallPhotos;
	}
	
	/**
	 * Sets the current message
	 * @param currentMessage {@link MessageModel}
	 */
	public void setCurrentMessage(MessageModel currentMessage) {
		mCurrentMessage = currentMessage;
	}
	
	/**
	 * Returns the current message
	 * @return {@link MessageModel}
	 */
	public MessageModel getCurrentMessage() {
		return mCurrentMessage;
	}

	@Override
	public boolean restoreFromFile(Context context, String fileName) {
		boolean operationResult = false;
		MessagesModel restoredModel = null;
		FileInputStream in = null;

		try {
			// The read happens before reset(), so a missing or unreadable file leaves this model
			// as it was. The result is whatever updateMessagesModel returns, and false on any
			// failure.
			in = context.openFileInput(fileName);
			ObjectInputStream modelin = new ObjectInputStream(in);
			restoredModel = (MessagesModel)this.read(modelin);
			reset();	
			MaleforceModel model =  MaleforceModel.getModel();
			operationResult = model.updateMessagesModel(restoredModel);
			modelin.close();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}  

		return operationResult;
	}

}
