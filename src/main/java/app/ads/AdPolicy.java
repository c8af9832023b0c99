/*
 * Declares an empty interface in the ads package, with no members to implement.
 */
package app.ads;

public interface AdPolicy {
}
