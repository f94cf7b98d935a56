/*
 * Translates asset pack delivery failures into this module's integer error codes and readable
 * messages. An exception is reduced to a raw code, read either from an AssetPackException or from
 * its message text. convertAssetPackErrorCode then maps that raw code onto the constants below.
 * makeErrorMessage and errorMessageFromCode turn a code into text, preferring a message the caller
 * supplies. isFatal answers true for a fixed set of four codes. All members are static, and the
 * only shared state is the compiled pattern.
 */
package com.zalvera.delivery;

import android.text.TextUtils;

import com.google.android.play.core.assetpacks.AssetPackException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeliverySystemErrorCode {
    /**
     * Zero means success, and makeErrorMessage treats it as the absence of an error. A raw code of
     * 0 found by extractCodeFromException likewise means no code was found.
     */
    public static final int NO_ERROR = 0;

    /**
     * Every constant from here down is a case label in errorMessageFromCode, so each value must
     * stay unique or that switch no longer compiles.
     */
    public static final int UNKNOWN_ERROR = 10000;
    public static final int USER_CANCELED = 10001;
    public static final int NOT_INSTALLED = 10002;
    public static final int STATE_NOT_FOUND = 10003;
    public static final int STATE_FAILED_TO_FETCH = 10004;
    public static final int PACK_INSTALL_FAILED = 10005;
    public static final int JSON_DESERIALIZATION_ERROR = 10006;
    public static final int PACK_NOT_FOUND = 10007;
    public static final int ASSET_NOT_FOUND = 10008;
    public static final int EXTRACT_IO_ERROR = 10009;
    public static final int EXTRACT_ABORTED = 10010;
    public static final int NETWORK_ERROR = 10011;
    public static final int NOT_REQUIRED_DISK_SPACE = 10012;
    public static final int NOT_AVAILABLE = 10013;

    public static final int TIME_RESTRICTIONS = 10031;

    public static final int MANIFEST_ERROR = 10015;
    public static final int NOT_SUPPORTED = 10016;
    public static final int INTERNAL_ERROR = 10017;
    public static final int STORE_NOT_AVAILABLE = 10019;
    public static final int WRONG_CHECKSUM = 10020;
    public static final int STORE_NOT_RESPOND = 10021;
    public static final int DOWNLOAD_ABORTED = 10022;
    public static final int JOB_NOT_STARTED = 10023;
    public static final int JOB_WAS_STOPPED = 10024;


    /**
     * The pattern must match the whole message, not a substring, and its single group takes an
     * optional minus sign. For example, "Asset Pack Download Error (-6): network lost" captures
     * "-6". Because . does not match line terminators, a message containing a line break never
     * matches.
     */
    private static final Pattern assetPackErrorCodePattern = Pattern.compile(".*Asset Pack Download Error \\((-?\\d+)\\):.*");

    /**
     * Text is chosen by priority: a non-empty caller message wins, then the code's fixed text,
     * then null. For example, (NETWORK_ERROR, null) gives "Network error occur on downloading
     * asset pack", while (NO_ERROR, "") gives null.
     */
    public static String makeErrorMessage(int errorCode, String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            return errorMessage;
        }
        if (errorCode != DeliverySystemErrorCode.NO_ERROR) {
            return errorMessageFromCode(errorCode);
        }
        // If there is neither an error message nor an error code, there is no message.
        return null;
    }

    /**
     * Returns fixed English text and never null. Any code without its own case, such as 10014,
     * falls to the default and gets "Unknown error", the same text as UNKNOWN_ERROR.
     */
    public static String errorMessageFromCode(int errorCode) {
        final String errorMsg;
        switch(errorCode) {
            case DeliverySystemErrorCode.NO_ERROR:
                errorMsg = "No error";
                break;
            case DeliverySystemErrorCode.UNKNOWN_ERROR:
                errorMsg = "Unknown error";
                break;
            case DeliverySystemErrorCode.USER_CANCELED:
                errorMsg = "User cancel operation";
                break;
            case DeliverySystemErrorCode.NOT_INSTALLED:
                errorMsg = "Asset pack not installed";
                break;
            case DeliverySystemErrorCode.STATE_NOT_FOUND:
                errorMsg = "Asset pack state not found";
                break;
            case DeliverySystemErrorCode.STATE_FAILED_TO_FETCH:
                errorMsg = "Failed to fetch pack state";
                break;
            case DeliverySystemErrorCode.PACK_INSTALL_FAILED:
                errorMsg = "Failed to start asset pack installation";
                break;
            case DeliverySystemErrorCode.JSON_DESERIALIZATION_ERROR:
                errorMsg = "Json failed to deserialize string";
                break;
            case DeliverySystemErrorCode.PACK_NOT_FOUND:
                errorMsg = "Asset pack not found";
                break;
            case DeliverySystemErrorCode.ASSET_NOT_FOUND:
                errorMsg = "Asset not found";
                break;
            case DeliverySystemErrorCode.EXTRACT_IO_ERROR:
                errorMsg = "Failed to extract asset due to I/O error";
                break;
            case DeliverySystemErrorCode.EXTRACT_ABORTED:
                errorMsg = "Failed to extracted asset due to thread was aborted";
                break;
            case DeliverySystemErrorCode.NETWORK_ERROR:
                errorMsg = "Network error occur on downloading asset pack";
                break;
            case DeliverySystemErrorCode.NOT_REQUIRED_DISK_SPACE:
                errorMsg = "Not available disk space for installing asset pack";
                break;
            case DeliverySystemErrorCode.NOT_AVAILABLE:
                errorMsg = "Asset pack not available";
                break;
            case DeliverySystemErrorCode.MANIFEST_ERROR:
                errorMsg = "Delivery system manifest format is wrong";
                break;
            case DeliverySystemErrorCode.NOT_SUPPORTED:
                errorMsg = "Dynamic delivery not supported";
                break;
            case DeliverySystemErrorCode.INTERNAL_ERROR:
                errorMsg = "Some strange internal error";
                break;
            case DeliverySystemErrorCode.STORE_NOT_AVAILABLE:
                errorMsg = "Can't find data in Play Store";
                break;
            case DeliverySystemErrorCode.WRONG_CHECKSUM:
                errorMsg = "Checksum is wrong";
                break;
            case DeliverySystemErrorCode.STORE_NOT_RESPOND:
                errorMsg = "Store not respond";
                break;
            case DeliverySystemErrorCode.DOWNLOAD_ABORTED:
                errorMsg = "Download aborted";
                break;
            case DeliverySystemErrorCode.JOB_NOT_STARTED:
                errorMsg = "Failed to start delivery job service";
                break;
            case DeliverySystemErrorCode.JOB_WAS_STOPPED:
                errorMsg = "Delivery job service was stopped";
                break;
            case DeliverySystemErrorCode.TIME_RESTRICTIONS:
                errorMsg = "Data sync service time restrictions";
                break;
            default:
                errorMsg = "Unknown error";
                break;
        }
        return errorMsg;
    }

    /**
     * A raw 0 means nothing was found, so defaultErrorCode is returned. Any non-zero raw code is
     * converted, even one the mapping does not know, so an unknown value yields UNKNOWN_ERROR
     * rather than the default. Example: "Asset Pack Download Error (-10): x" gives -10, which maps
     * to NOT_REQUIRED_DISK_SPACE.
     */
    public static int errorCodeFromException(final Exception ex, int defaultErrorCode) {
        final int errorCode = extractCodeFromException(ex);

        if (errorCode == 0) {
            return defaultErrorCode;
        }
        return convertAssetPackErrorCode(errorCode);
    }

    /**
     * Returns 0 as the "no code" value on every failure path: an empty message, no match, or
     * digits too large for an int, which make parseInt throw. An AssetPackException's own code is
     * used directly and its message is not parsed. ex must be non-null, since getMessage is called
     * on it.
     */
    private static int extractCodeFromException(final Exception ex) {
        if (ex instanceof AssetPackException) {
            return ((AssetPackException)ex).getErrorCode();
        }
        final String errorMessage = ex.getMessage();
        if (TextUtils.isEmpty(errorMessage)) {
            return 0;
        }
        final Matcher matcher = assetPackErrorCodePattern.matcher(errorMessage);
        // The pattern has exactly one group, so groupCount is 1 whenever matches succeeds.
        if (matcher.matches() && matcher.groupCount() > 0) {
            final String errorCodeString = matcher.group(1);

            try {
                return Integer.parseInt(errorCodeString);
            } catch (Exception ignored) {
                return 0;
            }
        }
        return 0;
    }

    // Maps Play Core asset pack error codes to delivery system error codes.
    public static int convertAssetPackErrorCode(final int assetPackErrorCode) {
        // Several raw codes share a target: -6 and -12 both become NETWORK_ERROR, and -1, -11 and
        // -13 all become STORE_NOT_AVAILABLE. Raw 0 maps to NO_ERROR, though
        // errorCodeFromException never passes 0 here.
        switch (assetPackErrorCode) {
            case -1:
                return DeliverySystemErrorCode.STORE_NOT_AVAILABLE;
            case -10:
                return DeliverySystemErrorCode.NOT_REQUIRED_DISK_SPACE;
            case -6:
                return DeliverySystemErrorCode.NETWORK_ERROR;
            case -12:
                return DeliverySystemErrorCode.NETWORK_ERROR;
            case -13:
                return DeliverySystemErrorCode.STORE_NOT_AVAILABLE;
            case -11:
                return DeliverySystemErrorCode.STORE_NOT_AVAILABLE;
            case -5:
                return DeliverySystemErrorCode.NOT_SUPPORTED;
            case 0:
                return DeliverySystemErrorCode.NO_ERROR;
            case -100:
                return DeliverySystemErrorCode.INTERNAL_ERROR;
            case -3:
                return DeliverySystemErrorCode.INTERNAL_ERROR;
            case -7:
                return DeliverySystemErrorCode.STATE_FAILED_TO_FETCH;
            case -2:
                return DeliverySystemErrorCode.PACK_NOT_FOUND;
            case -4:
                return DeliverySystemErrorCode.PACK_NOT_FOUND;
            default:
                return DeliverySystemErrorCode.UNKNOWN_ERROR;
        }
    }

    /**
     * True for exactly four codes: user cancel, download abort, extraction abort and network
     * error. Every other code, including UNKNOWN_ERROR, counts as not fatal.
     */
    public static boolean isFatal(int errorCode, String errorMessage){
        return errorCode == USER_CANCELED
                || errorCode == DOWNLOAD_ABORTED
                || errorCode == EXTRACT_ABORTED
                || errorCode == NETWORK_ERROR;
    }
}
