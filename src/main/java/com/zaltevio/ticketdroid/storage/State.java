package com.zaltevio.ticketdroid.storage;

import android.content.Context;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.entities.User;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the user in one private app file, encrypted by Serialization, found through the agent's
 * context.
 */
public abstract class State {

	private static final String USER_FILE = "user.state";

	private static State agent;

	public abstract Context getContext();

	public static void setStateAgent(State stateAgent) {
		agent = stateAgent;
	}

	/** The ticket list is locked while the user is serialized; nothing is written for no user. */
	public static void save(User user) {
		if (agent == null || user == null) return;
		AgtmModule.getModuleInstance().LockTicketList();
		try {
			byte[] bytes = Serialization.toByteArray(user);
			if (bytes == null) return;
			FileOutputStream out = agent.getContext().openFileOutput(USER_FILE, Context.MODE_PRIVATE);
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			AgtmModule.getModuleInstance().UnlockTicketList();
		}
	}

	/** null when the file is missing or cannot be read back. */
	public static User load() {
		try {
			File file = agent.getContext().getFileStreamPath(USER_FILE);
			byte[] bytes = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				in.readFully(bytes);
			} finally {
				in.close();
			}
			return (User) Serialization.toObject(bytes);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean userExists() {
		return agent != null && agent.getContext().getFileStreamPath(USER_FILE).exists();
	}
}
