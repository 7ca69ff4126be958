/*
 * Shared string constants; each HttpError carries one of the error codes, marking a transport
 * failure, a non-200 status or an unreadable body.
 */
package app.pay.http2;

public interface Constants {

    interface ErrorCodes {

        String NETWORK_ERROR = "6";

        String STATUS_ERROR = "-2";

        String PARSE_ERROR = "-3";
    }

    interface ContentTypes {

        String FORM_URLENCODED = "application/x-www-form-urlencoded";
    }

    interface StatisticsKeys {

        String EVENT_NAME = "pay_request_statistics";

        String URL = "url";

        String STATUS = "status";

        String TIME = "time";
    }
}
