/*
 * Constants are lowercase so that name() gives the scheme text directly.
 */
package unnamed;

public enum UrlScheme
{
	http,
	https,
}
