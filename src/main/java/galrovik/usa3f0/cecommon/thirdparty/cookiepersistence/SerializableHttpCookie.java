/*
 * Turns an HttpCookie into one Base64 string and back through Java serialization of this wrapper.
 * The custom writeObject and readObject carry the cookie's attributes field by field. encode sets
 * the transient cookie and serializes the wrapper. decode deserializes a fresh wrapper and returns
 * the cookie rebuilt in its readObject. A wrapper can be reused, but each encode replaces its
 * cookie.
 */
package galrovik.usa3f0.cecommon.thirdparty.cookiepersistence;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;

/**
 * Serializable wrapper of an HttpCookie, so PersistentCookieStore can keep each cookie as one
 * string. The text is the Base64 of the serialized attributes. The max age is kept as set, so a
 * decoded cookie's lifetime counts again from the time it was read back.
 */
public class SerializableHttpCookie implements Serializable {
    private static final long serialVersionUID = 6374381828722046732L;
    private static final String TAG = SerializableHttpCookie.class.getSimpleName();

    /**
     * Transient, so default serialization skips it; the private hooks below write and read its
     * attributes instead.
     */
    private transient HttpCookie cookie;

    /**
     * @return the encoded cookie, or null when it cannot be serialized
     */
    public String encode(HttpCookie cookie) {
        this.cookie = cookie;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
        } catch (IOException e) {
            Log.w(TAG, e);
            return null;
        }
        // NO_WRAP keeps the text on one line with no line breaks, so it can be stored as a single
        // string value.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * @return the cookie, or null when the text is not an encoded cookie
     */
    public HttpCookie decode(String encoded) {
        try {
            // Must use the same NO_WRAP flag as encode. Base64.decode throws
            // IllegalArgumentException on text that is not Base64, which is caught below and gives
            // null.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
            return ((SerializableHttpCookie) in.readObject()).cookie;
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            Log.w(TAG, e);
            return null;
        }
    }

    /**
     * The order and kind of these writes is the stored format. readObject must read the same kinds
     * in the same order, or strings already stored decode into the wrong fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getComment());
        out.writeObject(cookie.getCommentURL());
        out.writeObject(cookie.getDomain());
        // HttpCookie keeps max age as a long count of seconds, written here as is.
        out.writeLong(cookie.getMaxAge());
        out.writeObject(cookie.getPath());
        out.writeObject(cookie.getPortlist());
        out.writeInt(cookie.getVersion());
        out.writeBoolean(cookie.getSecure());
        out.writeBoolean(cookie.getDiscard());
        out.writeBoolean(cookie.isHttpOnly());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Name and value come first because HttpCookie needs them in its constructor. That
        // constructor rejects an invalid name with IllegalArgumentException, which decode catches.
        cookie = new HttpCookie((String) in.readObject(), (String) in.readObject());
        cookie.setComment((String) in.readObject());
        cookie.setCommentURL((String) in.readObject());
        cookie.setDomain((String) in.readObject());
        cookie.setMaxAge(in.readLong());
        cookie.setPath((String) in.readObject());
        cookie.setPortlist((String) in.readObject());
        cookie.setVersion(in.readInt());
        cookie.setSecure(in.readBoolean());
        cookie.setDiscard(in.readBoolean());
        cookie.setHttpOnly(in.readBoolean());
    }
}
