/*
 * Keeps up to three username and password pairs as one string of "user:pass" entries, each
 * followed by a space, and converts between that string and a list of Account objects. Each
 * operation reparses the stored string and saveAccount rewrites it, so getSerialized must be read
 * after saving.
 */
package com.callaren.sdk.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalAccounts {

	public static final String ACCOUNTS_KEY = "accounts";
	public static final String ENTRY_SEPARATOR = " ";
	public static final String USER_PASS_SEPARATOR = ":";
	
	private String serialized;
	
	public LocalAccounts(String serialized_accounts) {
		this.serialized = serialized_accounts;
	}
	
	public static class Account {
		public String username;
		public String password;
		
		public Account(String username, String password) {
			this.username = username;
			this.password = password;
		}
	}
	
	private String serialize(List<Account> accounts) {
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < accounts.size(); i++) {
			sb.append(accounts.get(i).username);
			sb.append(USER_PASS_SEPARATOR);
			sb.append(accounts.get(i).password);
			sb.append(ENTRY_SEPARATOR);
		}
		return sb.toString();
	}
	
	/**
	 * Splitting on ":" with a limit of 2 lets a password contain colons, but every entry must
	 * contain one. The trailing space leaves no empty entry because split drops trailing empty
	 * strings.
	 */
	private List<Account> parse(String serialized_accounts) {
		List<Account> list = new ArrayList<>();
		if(serialized_accounts == null || serialized_accounts.equals("")) {
			return list;
		}
		String[] all = serialized_accounts.split(ENTRY_SEPARATOR);
		for(int i = 0; i < all.length; i++) {
			String[] user_pass = all[i].split(USER_PASS_SEPARATOR, 2);
			Account ac = new Account(user_pass[0], user_pass[1]);
			list.add(ac);
		}
		return list;
	}
	
	private int indexOfUsername(String username) {
		int index = -1;
		List<Account> list = parse(serialized);
		for(int i = 0; i < list.size(); i++) {
			if(list.get(i).username.equals(username)) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Counts space characters, which equals the entry count while names and passwords contain no
	 * spaces.
	 */
	private int countEntries() {
		int count = 0;
		if(serialized != null && !serialized.equals("")) {
			Pattern p = Pattern.compile(ENTRY_SEPARATOR);  
			Matcher m = p.matcher(serialized);  
			while (m.find()) {
				count++;
			}
		}
		return count;
	}
	public List<Account> getAccounts() {
		return parse(serialized);
	}
	
	public void saveAccount(Account account) {
		if(countEntries() == 0) {
			serialized = account.username + USER_PASS_SEPARATOR + account.password + ENTRY_SEPARATOR;
		} else {
			int index = indexOfUsername(account.username);
			if(index != -1) {
				List<Account> list = parse(serialized);
				// A known user keeps its position, and the string is rewritten only when the
				// password changed.
				if(!list.get(index).password.equals(account.password)) {
					list.get(index).password = account.password;
					serialized = serialize(list);
				}
			} else {
				List<Account> list = parse(serialized);
				// With three or more entries the oldest is dropped first, e.g. "a:1 b:2 c:3 " plus
				// d:4 becomes "b:2 c:3 d:4 ".
				if(countEntries() >= 3) {
					list.remove(0);
				}
				list.add(account);
				serialized = serialize(list);
			}
		}
	}
	
	public String getSerialized() {
		return this.serialized;
	}
	
	
	
}
