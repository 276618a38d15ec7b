/*
 * Maps each chat message role to its lowercase string in role.
 */
package app.lorrotor;

public enum ChatRole {
    User("user"),
    Assistant("assistant"),
    System("system");

    public String role;

    ChatRole(String role) {
        this.role = role;
    }
}
