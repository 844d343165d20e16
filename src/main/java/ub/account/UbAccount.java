/*
 * Holds one account's login and preference values as mutable strings. Fields start non-null and
 * every setter turns null into a value, so no getter returns null and callers can call isBlank
 * directly.
 */
package ub.account;

/** One client-account row. */
public final class UbAccount
{
	private String username = "";
	private String password = "";
	private String totp = "";          // optional TOTP secret for 2FA
	private String character = "";
	private String group = "default";
	private String proxy = "";         // optional proxy override
	private String world = "";         // optional preferred world

	public String username() { return username; }
	public void setUsername(String username) { this.username = username == null ? "" : username; }

	public String password() { return password; }
	public void setPassword(String password) { this.password = password == null ? "" : password; }

	public String totp() { return totp; }
	public void setTotp(String totp) { this.totp = totp == null ? "" : totp; }

	public String character() { return character; }
	public void setCharacter(String character) { this.character = character == null ? "" : character; }

	public String group() { return group; }
	/**
	 * A null or blank group falls back to "default", the same as the initial value, so every
	 * account keeps a group name.
	 */
	public void setGroup(String group) { this.group = (group == null || group.isBlank()) ? "default" : group; }

	public String proxy() { return proxy; }
	public void setProxy(String proxy) { this.proxy = proxy == null ? "" : proxy; }

	public String world() { return world; }
	public void setWorld(String world) { this.world = world == null ? "" : world; }

	@Override
	public String toString()
	{
		// For example, character "Bob" and username "x@y" give "Bob  (x@y)". With no character and
		// an empty username, the label is "(empty)".
		if (!character.isBlank()) return character + "  (" + username + ")";
		return username.isBlank() ? "(empty)" : username;
	}
}
