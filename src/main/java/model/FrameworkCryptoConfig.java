package model;

/**
 * A bean the server client sends as JSON (Gson); its fields come with the screens that fill it.
 */
public class FrameworkCryptoConfig {
}
