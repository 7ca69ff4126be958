/*
 * Models a vendor query reply nested five levels deep: the wrapper, a body with request id and
 * result, a result with code, message and module_list, the list holder, and each VendorModule with
 * access id, secret and vendor key. Getter and setter names follow the snake_case keys exactly as
 * written, so bean-style binding maps them one to one and a rename changes which key is read. Any
 * level stays null when its key is absent, so readers must check each step down to the module list
 * before iterating it.
 */
package com.mobile.auth.gatewayauth.model;

import java.util.List;

// 供应商查询响应
public class VendorQueryResponse {
    public VendorQueryBody alibaba_aliqin_pns_vendor_query_response;

    public VendorQueryBody getAlibaba_aliqin_pns_vendor_query_response() {
        return alibaba_aliqin_pns_vendor_query_response;
    }

    public void setAlibaba_aliqin_pns_vendor_query_response(VendorQueryBody alibaba_aliqin_pns_vendor_query_response) {
        this.alibaba_aliqin_pns_vendor_query_response = alibaba_aliqin_pns_vendor_query_response;
    }

    public static class VendorQueryBody {
        public String request_id;
        public VendorQueryResult result;

        public String getRequest_id() {
            return request_id;
        }

        public VendorQueryResult getResult() {
            return result;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public void setResult(VendorQueryResult result) {
            this.result = result;
        }

        /**
         * Code is a String and the text sits under message, whereas the config query result names
         * it msg.
         */
        public static class VendorQueryResult {
            public String code;
            public String message;
            public VendorModuleList module_list;

            public String getCode() {
                return code;
            }

            public String getMessage() {
                return message;
            }

            public VendorModuleList getModule_list() {
                return module_list;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setModule_list(VendorModuleList module_list) {
                this.module_list = module_list;
            }

            /**
             * The entries sit one level below module_list, under the key module, not directly in
             * the result.
             */
            public static class VendorModuleList {
                public List<VendorModule> module;

                public List<VendorModule> getModule() {
                    return module;
                }

                public void setModule(List<VendorModule> module) {
                    this.module = module;
                }

                /**
                 * Each entry carries one vendor key with its access id and secret, all as strings;
                 * the list can hold several entries or none.
                 */
                public static class VendorModule {
                    public String vendor_access_id;
                    public String vendor_access_secret;
                    public String vendor_key;

                    public String getVendor_access_id() {
                        return vendor_access_id;
                    }

                    public String getVendor_access_secret() {
                        return vendor_access_secret;
                    }

                    public String getVendor_key() {
                        return vendor_key;
                    }

                    public void setVendor_access_id(String vendor_access_id) {
                        this.vendor_access_id = vendor_access_id;
                    }

                    public void setVendor_access_secret(String vendor_access_secret) {
                        this.vendor_access_secret = vendor_access_secret;
                    }

                    public void setVendor_key(String vendor_key) {
                        this.vendor_key = vendor_key;
                    }
                }
            }
        }
    }
}
