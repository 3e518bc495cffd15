/*
 * Each implementer supplies one int code, returned from val, for sending as a parameter.
 */
package galrovik.usa3f0.cecommon.data;

/**
 * A value ServerParams.addParam sends as its int val().
 */
public interface ParamValue {
    int val();
}
