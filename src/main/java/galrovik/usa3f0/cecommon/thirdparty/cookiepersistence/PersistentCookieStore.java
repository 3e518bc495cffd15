/*
 * Implements java.net.CookieStore with an in-memory map from URI to a set of cookies, mirrored
 * into a private SharedPreferences file. Each cookie is saved under the key uri + separator +
 * cookie name, with a value encoded by SerializableHttpCookie. The constructor rebuilds the map
 * from those keys. add files each cookie under a URI built from the cookie's own domain and path.
 * get then scans every stored URI for host and path matches, and purges any expired cookies it
 * meets from both the map and the prefs. All public methods are synchronized on the store.
 */
package galrovik.usa3f0.cecommon.thirdparty.cookiepersistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.cecommon.utils.CommonUtils;

public class PersistentCookieStore implements CookieStore
{
  private static final String tag = PersistentCookieStore.class.getSimpleName();

  private static final String prefsName = "cookieStoceilingre".replace(CommonUtils.getStringById(AppResources.string.cookiePrefsNameNoise),"");
  private static final String keySeparator = "HIV,|".replace(CommonUtils.getStringById(AppResources.string.cookieKeySeparatorNoise),"");
  /**
   * String.split takes a regular expression, so the separator is prefixed with a backslash to
   * escape it.
   */
  private static final String keyPattern = "\\" + keySeparator;


  /**
   * Sets hold cookies by HttpCookie equality, so an equal cookie replaces the old one rather than
   * being added twice.
   */
  private Map<URI, Set<HttpCookie>> cookieMap;
  private SharedPreferences prefs;

  public PersistentCookieStore(Context context)
  {
    this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    loadCookies();
  }

  /**
   * Without a cookie domain, the request URI is returned unchanged. Otherwise a leading dot is
   * stripped: ".a.test" becomes host "a.test" with the cookie's path. A missing scheme or path
   * falls back to a resource-derived literal. On a syntax error, the original URI is returned.
   */
  private static URI normalizeUri(URI uri, HttpCookie cookie)
  {
    // build the URI the cookie belongs to from its domain and path
    if (cookie.getDomain() != null) {
      String domain = cookie.getDomain();
      if (domain.charAt(0) == '.') domain = domain.substring(1);
      try {
        uri = new URI(uri.getScheme() == null ? "hhailedttp".replace(CommonUtils.getStringById(AppResources.string.cookieSchemeNoise),"") : uri.getScheme(), domain,
            cookie.getPath() == null ? "/UN AMP".replace(CommonUtils.getStringById(AppResources.string.cookiePathNoise),"") : cookie.getPath(), null);
      } catch (URISyntaxException e) {
        Log.w(tag, e);
      }
    }
    return uri;
  }

  /**
   * Merges the cookies of every stored URI whose host and path match. Expired ones are left out of
   * the result and passed to removeExpired, which drops them under the stored URIs they are kept at.
   */
  private List<HttpCookie> getCookiesFor(URI uri)
  {
    Set<HttpCookie> cookies = new HashSet<>();
    // This is a linear scan over all stored URIs. Collecting into a set merges a cookie that is
    // kept under several matching URIs.
    for (URI uriCookie : cookieMap.keySet()) {
      if (domainMatches(uriCookie.getHost(), uri.getHost())) {
        if (pathMatches(uriCookie.getPath(), uri.getPath())) {
          cookies.addAll(cookieMap.get(uriCookie));
        }
      }
    }
    if (cookies != null) {
      List<HttpCookie> expiredCookies = new ArrayList<>();
      Iterator<HttpCookie> i = cookies.iterator();
      // Removal goes through the iterator, because removing inside a for-each loop would throw
      // ConcurrentModificationException.
      while (i.hasNext()) {
        HttpCookie cookie = i.next();
        if (cookie.hasExpired()) {
          expiredCookies.add(cookie);
          i.remove();
        }
      }
      if (!expiredCookies.isEmpty()) {
        removeExpired(expiredCookies);
      }
    }
    return new ArrayList<>(cookies);
  }

  private void loadCookies()
  {
    cookieMap = new HashMap<>();
    for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
      // the first key part is the cookie's URI
      String[] key = entry.getKey().split(keyPattern, 2);
      try {
        URI uri = new URI(key[0]);
        // Assumes every stored value is a String. A value of any other type makes the cast throw.
        String value = (String) entry.getValue();
        HttpCookie cookie = new SerializableHttpCookie().decode(value);
        Set<HttpCookie> uriCookies = cookieMap.get(uri);
        if (uriCookies == null) {
          uriCookies = new HashSet<>();
          cookieMap.put(uri, uriCookies);
        }
        uriCookies.add(cookie);
      } catch (URISyntaxException e) {
        Log.w(tag, e);
      }
    }
  }

  private void removeExpired(List<HttpCookie> cookies)
  {
    SharedPreferences.Editor editor = prefs.edit();
    for (Map.Entry<URI, Set<HttpCookie>> entry : cookieMap.entrySet()) {
      Iterator<HttpCookie> i = entry.getValue().iterator();
      while (i.hasNext()) {
        HttpCookie cookie = i.next();
        // Deletes only cookies that are both expired and in the given list. The prefs key is built
        // the same way saveCookie builds it.
        if (cookie.hasExpired() && cookies.contains(cookie)) {
          i.remove();
          editor.remove(entry.getKey().toString() + keySeparator + cookie.getName());
        }
      }
    }
    editor.apply();
  }

  private boolean domainMatches(String domain, String host)
  {
    // Matches an exact host, or a host ending with domain preceded by the literal left after the
    // resource string is removed.
    return host.equals(domain) ||
        host.endsWith("Reserve,.".replace(CommonUtils.getStringById(AppResources.string.cookieDomainDotNoise),"") + domain);
  }

  private void clearStorage()
  {
    prefs.edit().clear().apply();
  }

  private void saveCookie(URI uri, HttpCookie cookie)
  {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(
        uri.toString() + keySeparator + cookie.getName(),
        new SerializableHttpCookie().encode(cookie)
    );
    editor.apply();
  }

  private boolean pathMatches(String prefix, String path)
  {
    // After the equality test, path is strictly longer than prefix, so the substring is never
    // empty. With prefix "/a", the path "/a/b" matches and "/ab" does not. With prefix "/a/", the
    // path "/a/b" matches.
    return path.equals(prefix) ||
        path.startsWith(prefix) &&
            (
                prefix.charAt(prefix.length() - 1) == '/' ||
                    path.substring(prefix.length()).charAt(0) == '/'
            );
  }

  private void deleteCookie(URI uri, HttpCookie cookie)
  {
    SharedPreferences.Editor editor = prefs.edit();
    editor.remove(uri.toString() + keySeparator + cookie.getName());
    editor.apply();
  }

  @Override
  public synchronized void add(URI uri, HttpCookie cookie)
  {
    uri = normalizeUri(uri, cookie);

    Set<HttpCookie> cookies = cookieMap.get(uri);
    if (cookies == null) {
      cookies = new HashSet<>();
      cookieMap.put(uri, cookies);
    }
    // HashSet.add keeps an existing equal element, so the old cookie is removed first to store the
    // new object. saveCookie then overwrites the same prefs key.
    cookies.remove(cookie);
    cookies.add(cookie);
    saveCookie(uri, cookie);
  }

  @Override
  public synchronized java.util.List<HttpCookie> get(URI uri)
  {
    return getCookiesFor(uri);
  }

  @Override
  public synchronized java.util.List<HttpCookie> getCookies()
  {
    // Goes through getCookiesFor for each stored URI, so expired cookies are purged. A cookie
    // matching several stored URIs can appear more than once in the result.
    List<HttpCookie> cookies = new ArrayList<>();
    for (URI uri : cookieMap.keySet()) {
      cookies.addAll(getCookiesFor(uri));
    }
    return cookies;
  }

  @Override
  public synchronized java.util.List<URI> getURIs()
  {
    return new ArrayList<>(cookieMap.keySet());
  }

  @Override
  public synchronized boolean remove(URI uri, HttpCookie cookie)
  {
    boolean remove = false;
    // The URI is not normalized here, so a cookie is found only when uri equals the key that add
    // stored it under.
    Set<HttpCookie> uriCookies = cookieMap.get(uri);
    if (uriCookies != null) {
      remove = uriCookies.remove(cookie);
    }
    if (remove) deleteCookie(uri, cookie);
    return remove;
  }

  @Override
  public synchronized boolean removeAll()
  {
    cookieMap.clear();
    clearStorage();
    return true;
  }

}
