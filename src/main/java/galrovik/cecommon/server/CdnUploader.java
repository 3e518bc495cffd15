/*
 * Uploads a local file to a CDN and then tells the server what the upload was for. Every upload
 * path ends in requestUpload, which hashes the file and asks ServerApi.getUploadToken for an
 * UploadTicket. It then writes the file bytes to the ticket's URL in uploadToCdn, using the
 * ticket's method and headers, and finishes in one of three ways: it returns the ticket for body
 * show types, sends a chat message for a nonzero recipient, or sets a profile object.
 * uploadBodyShow chains two such requests. Results and failures reach the caller through the
 * ResultCallback passed in, but a file that can't be read makes fileMd5Hex throw before any
 * request is made.
 */
package galrovik.cecommon.server;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Random;

import galrovik.usa3f0.cecommon.AppResources.StringRes;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.UiUtils;
import galrovik.usa3f0.cecommon.data.BodyShow;
import galrovik.usa3f0.cecommon.data.ContentResult;
import galrovik.usa3f0.cecommon.data.CoreEnums.CloudObjectType;
import galrovik.usa3f0.cecommon.data.CoreEnums.MessageContentType;
import galrovik.usa3f0.cecommon.data.UploadTicket;
import galrovik.usa3f0.cecommon.data.UserProfile;

import static galrovik.usa3f0.cecommon.data.CoreEnums.MessageContentType.Txt;

/**
 * Uploader that uploads files to the CDN.
 *
 */
public class CdnUploader
{
    public static String tagAlpha = "xhqubelogiwa";
    public static String tagGamma = "dzrsjyssxwzz";
    public static int retryDelay = 91;
    private static String tagBeta = "yvskjxcllfiu";
    /**
     * The simple class name, used as the log tag for the upload start, finish and failure lines in
     * uploadToCdn.
     */
    static final String logTag = CdnUploader.class.getSimpleName();
    private static String tagDelta = "yzijwmczzobb";

    protected static OkHttpClient httpClient = new OkHttpClient();

    /**
     * Returns a dialog only when a context is given. With a null context the upload still runs,
     * and requestUpload passes the null progress to UiUtils.showDialog and dismissDialog.
     */
    private static ProgressDialog createProgress(Context context) {
        ProgressDialog progress = null;
        if(context != null) {
            progress = UiUtils.createProgressDialog(context);
        }
        return progress;
    }
    
    /**
     * Logs the current tagGamma, then gives tagBeta and tagGamma fixed prefixes followed by a
     * fresh random int. When tagGamma's new length is a multiple of 25, it also replaces tagDelta
     * and lowers retryDelay by 20.
     */
    public static void refreshTags() {
        Log.i("bepqzwmkennw", tagGamma + "bswiuwujywnn");
        tagBeta = "szwlbnucfswm" + new Random().nextInt();
        tagGamma = "cmpfzlbcnnlq" + new Random().nextInt();
        
        if(tagGamma.length() % 25 == 0) {
            tagDelta = "izvalgrmsivr" + new Random().nextInt();
    
            Log.i("qixpiynpryql", tagAlpha + "nypgahjkfpbk");
            retryDelay -= 20;
        }
    }

    /**
     * Upload a body show photo and an optional sound file to CDN server.
     * 
     * @param photoFile a photo file
     * @param soundFile a sound file, may be blank
     * @param title the text that describe this message
     * @param countdownSeconds a countdown value passed with the sound upload, set to 0 for no count downs
     * @param callback handler to be called when succeeded or failed
     */
    public static void uploadBodyShow(String photoFile, String soundFile, final String title, final int countdownSeconds, final ResultCallback<List<BodyShow>> callback) {
        // photo is required for message
        if (CommonUtils.isBlank(photoFile)) {
            // A blank photo is rejected before any hashing or network call, so the caller gets an
            // exception rather than a callback.
            throw new IllegalArgumentException("Bodys239how must contain photo".replace(CommonUtils.getStringById(StringRes.qsgnejzylagh), ""));
        }
        // Uploads are chained: the sound upload starts only after the photo ticket arrives, and
        // addShow gets both object ids. Without a sound file the second id is empty. Neither
        // upload gets a context or a progress dialog.
        requestUpload(photoFile, CloudObjectType.BodyShowPhoto, 0, Txt, 0, new ResultCallback<UploadTicket>() {
            @Override
            public void onSuccess(final UploadTicket photoTicket) {
                // The photo id is captured here so the nested sound callback can pass it to
                // addShow together with the sound id.
                final String photoObjectId = photoTicket.ObjectID;
                if (!CommonUtils.isBlank(soundFile)) {
                    // The sound request passes countdownSeconds and false for asynchronous, where
                    // the photo request passes 0 and true.
                    requestUpload(soundFile, CloudObjectType.BodyShowRecording, 0, Txt, countdownSeconds, new ResultCallback<UploadTicket>() {
                        @Override
                        public void onSuccess(final UploadTicket soundTicket) {
                            String soundObjectId = soundTicket.ObjectID;
                            // The caller's callback is handed straight on to addShow, so the final
                            // List<BodyShow> result or error comes from there, not from this
                            // class.
                            ShowApi.addShow(CommonUtils.EMPTY, title, photoObjectId, soundObjectId, callback, null, false);
                        }

                        @Override
                        public void onFailure(Request request, Response response, Exception e) {
                            // A null callback is allowed, and the failure is then dropped without
                            // any report.
                            if (callback != null) {
                                callback.onFailure(request, response, e);
                            }
                        }
                    }, null, false, null);
                }
                else {
                    ShowApi.addShow(CommonUtils.EMPTY, title, photoObjectId, CommonUtils.EMPTY, callback, null, false);
                }
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                if (callback != null) {
                    callback.onFailure(request, response, e);
                }
            }
        }, null, true, null);
    }

    /**
     * Same as the five-argument form with a countdown of 0, which the doc above defines as no
     * countdown.
     */
    public static void uploadBodyShow(String photoFile, String soundFile, final String title, final ResultCallback<List<BodyShow>> callback) {
        uploadBodyShow(photoFile, soundFile, title, 0, callback);
    }

    /**
     * Upload an object of the given type to CDN server.
     * @param file the file to upload
     * @param objectType the cloud object type
     * @param callback handler to be called when succeeded or failed
     * @param context
     */
    public static void uploadObject(String file, final CloudObjectType objectType, final ResultCallback<UserProfile> callback, Context context) {
        // Passing toUserId 0 makes requestUpload's dispatch send any non-body-show type to
        // ServerApi.setOrAddObject. A progress dialog is shown only when context is non-null.
        requestUpload(file, objectType, 0, Txt, 0, callback, context, true, createProgress(context));
    }

    public static void uploadChatContent(String file, final MessageContentType contentType, final long toUserId, final int countDown, final ResultCallback<ContentResult> listener, Context context) {
        // A recipient is required because requestUpload chooses the chat-message branch by
        // toUserId != 0. With 0, a chat object would fall through to the profile branch.
        if (0 == toUserId) {
            throw new IllegalArgumentException("toUserId cannot thesebe 0, you should specify it".replace(CommonUtils.getStringById(StringRes.rnynjuvuiwvb), ""));
        }
        final CloudObjectType objectType;
        // Only these three content types map to object types; Txt and any other value reach
        // default and throw before the file is hashed.
        switch (contentType) {
            case Private: objectType = CloudObjectType.PrivatePhoto; break;
            case Photo: objectType = CloudObjectType.ChatPhoto; break;
            case Recording: objectType = CloudObjectType.ChatRecording; break;
            default:
                throw new IllegalArgumentException("content type shouldrosters be entites(PrivatePhoto, Photo, Recording)!".replace(CommonUtils.getStringById(StringRes.tkxjijdckmxp), ""));
        }
        requestUpload(file, objectType, toUserId, contentType, countDown, listener, context, true, createProgress(context));
    }

    public static void uploadChatContent(String file, final MessageContentType contentType, final long toUserId, final ResultCallback<ContentResult> listener, Context context) {
        uploadChatContent(file, contentType, toUserId, 0, listener, context);
    }

    /**
     * Streams the file through a MessageDigest in 1024-byte chunks and returns the raw digest
     * bytes. The algorithm name is a string resolved at run time. The refreshTags calls only
     * rewrite static tag fields and do not affect the stream or the digest.
     */
    public static byte[] fileMd5Bytes(String filePath) throws IOException, NoSuchAlgorithmException {
        InputStream is = new FileInputStream(filePath);
        refreshTags();
        byte[] buf = new byte[1024];
        refreshTags();
        MessageDigest md = MessageDigest.getInstance("MD5cycle".replace(CommonUtils.getStringById(StringRes.jhdwwhudcbob), ""));

        refreshTags();
        refreshTags();
        int len = 0;
        do {
            len = is.read(buf);
            // read returns -1 at end of file, and the len > 0 check keeps that end marker out of
            // the digest.
            if (len > 0) {
                md.update(buf, 0, len);
            }
        } while (len != -1);
        refreshTags();

        is.close();
        return md.digest();
    }

    /**
     * Hex-encodes the digest from fileMd5Bytes, appending two characters per byte to a prefix
     * resolved at run time. Checked exceptions such as a missing file come back wrapped in a
     * RuntimeException, so requestUpload's callers see them as an unchecked throw.
     */
    public static String fileMd5Hex(String filePath) {
        try {
            byte[] md5 = fileMd5Bytes(filePath);
            String result = "fetuses,".replace(CommonUtils.getStringById(StringRes.lzvbbsfyjudr), "");
            for (int i = 0; i < md5.length; i++) {
                // Adding 0x100 forces three hex digits, and substring(1) keeps the last two,
                // giving a zero-padded lowercase pair. Byte 0x0a gives 266, then "10a", then "0a";
                // byte -1 gives 511, then "1ff", then "ff".
                result += Integer.toString((md5[i] & 0xff) + 0x100, 16).substring(1);
            }
            return result;
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Shared by all public uploads. The file hash, object type, recipient and countdown go to
     * getUploadToken along with context and the asynchronous flag, and the CDN transfer and
     * dispatch run in the ticket callback. callback is raw-typed because its result type depends
     * on the branch: UploadTicket for body shows, or whatever the ServerApi call it is handed to
     * delivers.
     */
    private static void requestUpload(final String file, final CloudObjectType objectType, final long toUserId, final MessageContentType contentType, final int countDown, final ResultCallback callback, final Context context, final boolean asynchronous, final ProgressDialog progress) {
        final String md5 = fileMd5Hex(file);
        ServerApi.getUploadToken(md5, objectType, toUserId, countDown, new ResultCallback<UploadTicket>() {
              @Override
              public void onFailure(Request request, Response response, Exception e) {
                  if (callback != null) {
                      callback.onFailure(request, response, e);
                  }
              }

              @Override
              public void onSuccess(UploadTicket ticket) {
                  // Becomes true once the CDN transfer has finished. Any exception thrown later by
                  // the dispatch, or by the callback itself, is then caught without also calling
                  // onFailure.
                  boolean alreadyCallbacked = false;
                  try {
                      // for bodyshow, we dont send message here, and will pass UploadTicket to callback
                      UiUtils.showDialog(progress);
                      // uploadToCdn throws on any transfer error or non-200 status, which skips
                      // the dismiss below. The catch block dismisses the dialog instead.
                      uploadToCdn(ticket, file);
                      UiUtils.dismissDialog(progress);
                      alreadyCallbacked = true;
                      // Body show types are checked first, so they get the raw ticket back even if
                      // a recipient were set.
                      if (objectType == CloudObjectType.BodyShowPhoto || objectType == CloudObjectType.BodyShowRecording) {
                          callback.onSuccess(ticket);
                      }
                      // for chat, send a file message to the user
                      else if (toUserId != 0) {
                          ServerApi.sendMessageNoCache(toUserId, ticket.ObjectID, contentType, callback, context);
                      }
                      else {
                          // for profile, notify server to add/set this object to the user's profile
                          ServerApi.setOrAddObject(ticket.ObjectID, objectType, callback, context, false);
                      }
                  } catch (Exception e) {
                      // The dismiss is repeated here so that a failed transfer does not leave the
                      // progress dialog showing.
                      UiUtils.dismissDialog(progress);
                      if (callback != null && ! alreadyCallbacked) {
                          callback.onFailure(null, null, e);
                      }
                  }
              }
        }, context, asynchronous);
    }
    
    /**
     * Sends the file as the raw request body to ticket.Url, using ticket.Method and every entry of
     * ticket.Headers as a request header. Only a status of exactly 200 counts as success.
     */
    private static void uploadToCdn(UploadTicket ticket, final String file) throws Exception {
        String urlString = ticket.Url;
        Log.d(logTag, "days;[17]Start Upload: ".replace(CommonUtils.getStringById(StringRes.gjghttyrrkyb), "") + file + " t2005o CDN ".replace(CommonUtils.getStringById(StringRes.gdvdkoykobnr), "") + urlString);
        try {
            HttpURLConnection conn=(HttpURLConnection) new URL(urlString).openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod(ticket.Method);

            for (Map.Entry<String, String> entry : ticket.Headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }

            // The file is copied in 1024-byte chunks until read returns -1, and flush then pushes
            // out any bytes still buffered.
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            FileInputStream fis = new FileInputStream(new File(file));
            byte[] buffer = new byte[1024];
            int n = 0;
            while ((n = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, n);
            }
            fis.close();
            dos.flush();
            // For status codes of 400 and above, HttpURLConnection throws from getInputStream, so
            // those failures reach the catch before the status check below.
            InputStream is = conn.getInputStream();
            int lengthOfResponse = conn.getContentLength();
            System.out.println(lengthOfResponse);
            // The body is read only when its length is known, at most 512 bytes per read and never
            // past the declared length. A 1300-byte body is read as 512, 512 and 276. A stream
            // that ends early stops the loop when read returns -1.
            if (lengthOfResponse != -1) {
                ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
                int remaining = lengthOfResponse;
                byte[] temp = new byte[512];
                int readStreamSize =0;

                while (remaining > 0 && (readStreamSize = is.read(temp, 0, Math.min(temp.length, remaining))) > 0) {
                    responseBytes.write(temp, 0, readStreamSize);
                    remaining -= readStreamSize;
                }
                System.out.println(new String(responseBytes.toByteArray()));
            }
            dos.close();
            // Any other 2xx, such as 201 or 204, also ends up as the thrown exception.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.d(logTag, "Fail:Uploaroutesd ".replace(CommonUtils.getStringById(StringRes.jguzhakcwwjj), "") + file + " tlargesto CDN ".replace(CommonUtils.getStringById(StringRes.pqvcgwszlrwv), "") + urlString);
                throw new Exception("Upload to CDN fail, httpcode=(UNAIDS),".replace(CommonUtils.getStringById(StringRes.kweyzeutwujp), "") + conn.getResponseCode());
            }
            Log.d(logTag, "(nowFinish:Upload ".replace(CommonUtils.getStringById(StringRes.vzexwyzdhwlu), "") + file + " to CDN 1898".replace(CommonUtils.getStringById(StringRes.safedtihrpve), "") + urlString);
        }
        catch (Exception e) {
            // Every exception here, including the non-200 one, is logged and rethrown, so
            // requestUpload reports the failure instead of the success dispatch.
            Log.d(logTag, "Fail:Uploavirtuallyd ".replace(CommonUtils.getStringById(StringRes.mefsisjbduwd), "") + file + "glowing to CDN ".replace(CommonUtils.getStringById(StringRes.zpzvevxopfco), "") + urlString);
            Log.e(logTag, CommonUtils.getStackTraceText(e));
            throw e;
        }
    }
}
