/*
 * Stand-in for the maker's kiosk SDK (not available): the base of the maker's printed reports;
 * nothing is printed here.
 */
package dgs.kiosks.sdk.paystation.basis;

public class PreBaseReport {}
