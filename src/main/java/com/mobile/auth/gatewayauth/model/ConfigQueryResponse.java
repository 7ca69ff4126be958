/*
 * Models a configuration query reply as a bean: a success wrapper holding a request id and a
 * result with code, message and model, or an error_response with an int code, message, sub message
 * and request id. Each field has a getter and setter named after it exactly as written, so
 * bean-style JSON binding maps each snake_case key to the field of the same name, and renaming one
 * changes which key it reads. Fields stay null, or 0 for the error code, when their key is absent,
 * so readers check each level before descending.
 */
package com.mobile.auth.gatewayauth.model;

// 配置查询响应
public class ConfigQueryResponse {
    /**
     * Filled for a successful reply while error_response carries a failure; both start as null.
     */
    public ConfigQueryBody alibaba_aliqin_psc_query_config_response;
    public ConfigErrorResponse error_response;

    public ConfigQueryBody getAlibaba_aliqin_psc_query_config_response() {
        return alibaba_aliqin_psc_query_config_response;
    }

    public ConfigErrorResponse getError_response() {
        return error_response;
    }

    public void setAlibaba_aliqin_psc_query_config_response(ConfigQueryBody alibaba_aliqin_psc_query_config_response) {
        this.alibaba_aliqin_psc_query_config_response = alibaba_aliqin_psc_query_config_response;
    }

    public void setError_response(ConfigErrorResponse error_response) {
        this.error_response = error_response;
    }

    public static class ConfigQueryBody {
        public String request_id;
        public ConfigQueryResult result;

        public String getRequest_id() {
            return request_id;
        }

        public ConfigQueryResult getResult() {
            return result;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public void setResult(ConfigQueryResult result) {
            this.result = result;
        }

        /**
         * The result code here is a String, while ConfigErrorResponse.code is an int, so the two
         * cannot be compared directly.
         */
        public static class ConfigQueryResult {
            public String code;
            public ConfigQueryModel model;
            public String msg;

            public String getCode() {
                return code;
            }

            public ConfigQueryModel getModel() {
                return model;
            }

            public String getMsg() {
                return msg;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setModel(ConfigQueryModel model) {
                this.model = model;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }
    }

    public static class ConfigErrorResponse {
        /**
         * Primitive int, so a reply without this key reads as 0 rather than null.
         */
        public int code;
        public String msg;
        public String sub_msg;
        public String request_id;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getRequest_id() {
            return request_id;
        }

        public String getSub_msg() {
            return sub_msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public void setSub_msg(String sub_msg) {
            this.sub_msg = sub_msg;
        }
    }
}
