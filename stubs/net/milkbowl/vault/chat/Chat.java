// Stand-in for Vault's Chat API, for building and running without the Vault plug-in.
package net.milkbowl.vault.chat;

/**
 * A chat provider registered through Vault.
 */
public abstract class Chat {
}
