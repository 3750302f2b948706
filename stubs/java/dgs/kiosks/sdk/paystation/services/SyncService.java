/*
 * Stand-in for the maker's kiosk SDK (not available): the maker's service of this name does not
 * exist here; this one does nothing.
 */
package dgs.kiosks.sdk.paystation.services;

public class SyncService {}
