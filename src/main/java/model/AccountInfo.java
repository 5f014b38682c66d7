package model;

/**
 * The signed-in account (or guest) as the server sends it: its user id and the token its requests carry.
 */
public class AccountInfo {

    public int id;
    public String token;
}
