/*
 * Builder-style holder for one server request. The setters and addParam overloads assign fields
 * and return the same instance, so calls can be chained. Together they collect a URL, a path, a
 * method that defaults to Get, and an ordered list of name/value query parameters.
 */
package galrovik.cecommon.server;

import java.util.LinkedList;
import java.util.List;

import galrovik.usa3f0.cecommon.data.ParamValue;

/** Server parameters.
 *
 */
class ServerParams
{
    public enum Method {
        Get,
        Post
    }
    
    public static class Param 
    {
        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String name;
        public String value;
    }

    public ServerParams setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Numbers are stored as decimal text, so every parameter value ends up as a String.
     */
    public ServerParams addParam(String name, int value) {
        queryParams.add(new Param(name, Integer.toString(value)));
        return this;
    }
    
    public ServerParams addParam(String name, long value) {
        queryParams.add(new Param(name, Long.toString(value)));
        return this;
    }
    
    public ServerParams addParam(String name, String value) {
        queryParams.add(new Param(name, value));
        return this;
    }

    /**
     * Adds one entry per element under the same name, in list order, using toString. A null
     * element throws a NullPointerException.
     */
    public ServerParams addParams(String name, List values) {
        for (Object value : values) {
            addParam(name, value.toString());
        }
        return this;
    }

    public ServerParams addParam(final String name, final ParamValue value) {
        return addParam(name, value.val());
    }

    public ServerParams setMethod(Method method) {
        this.method = method;
        return this;
    }

    public ServerParams setPath(String path) {
        this.path = path;
        return this;
    }
    
    public String url;
    public String path;
    /**
     * A list rather than a map, so insertion order is kept and repeated names stay as separate
     * entries.
     */
    public LinkedList<Param> queryParams = new LinkedList<>();
    public Method method = Method.Get;
}
