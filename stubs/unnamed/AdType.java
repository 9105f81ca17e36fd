/* Stand-in for a class of the ad SDK's internals (package unnamed; the SDK is not served): the kind of ad a web view client serves. */
package unnamed;

public enum AdType {
	AD_TYPE
}
