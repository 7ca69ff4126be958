/*
 * Stores a contract's id, title, status and type as final strings. ContractParams collects the
 * four values, and toContractInfo copies them into a ContractInfo through the static accessors.
 * HebeSession keeps one ContractInfo and compares its type with "1" to decide when to drop it.
 */
package app.normerix.pay;

/**
 * 签约卡信息
 */
public class ContractInfo {

    public final String contractTitle;
    public final String contractStatus;
    public final String contractType;

    public final String contractId;

    public String getContractTitle() {
        return contractTitle;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public String getContractType() {
        return contractType;
    }
    public String getContractId () {
        return contractId;
    }

    /**
     * 签约 Builder
     */
    public static class ContractParams {

        public final String contractId;
        public final String contractTitle;
        public final String contractStatus;
        public final String contractType;

        /**
         * The arguments are id, title, status and type, in that order. Swapping two of them still
         * compiles because all four are Strings.
         */
        public ContractParams(String contractId,
                                 String contractTitle,
                                 String contractStatus,
                                 String contractType) {
            this.contractId = contractId;
            this.contractTitle = contractTitle;
            this.contractStatus = contractStatus;
            this.contractType = contractType;
        }

        /**
         * These accessors take the params as an argument, so passing a null p throws
         * NullPointerException.
         */
        public static String getContractId(ContractParams p) { return p.contractId; }

        public static String getContractTitle(ContractParams p) { return p.contractTitle; }

        public static String getContractStatus(ContractParams p) { return p.contractStatus; }

        public static String getContractType(ContractParams p) { return p.contractType; }

        public ContractInfo toContractInfo() {
            return new ContractInfo(this);
        }
    }

    /**
     * Each field is copied once. All four are final Strings, so the object cannot change after it
     * is built.
     */
    public ContractInfo(ContractParams p) {
        this.contractId = ContractParams.getContractId(p);
        this.contractTitle = ContractParams.getContractTitle(p);
        this.contractStatus = ContractParams.getContractStatus(p);
        this.contractType = ContractParams.getContractType(p);
    }
}
