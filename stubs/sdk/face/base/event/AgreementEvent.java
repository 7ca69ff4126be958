// Stand-in for the face SDK's agreement event: 1 when the user agreed to the face agreement,
// 0 when refused; the new flow marks the agreement screen's newer form.
package sdk.face.base.event;

public class AgreementEvent {
    public final int result;
    public final boolean newFlow;

    public AgreementEvent(int result) {
        this(result, false);
    }

    public AgreementEvent(int result, boolean newFlow) {
        this.result = result;
        this.newFlow = newFlow;
    }

    public boolean isAgreed() {
        return result == 1;
    }

    public boolean isNewFlow() {
        return newFlow;
    }
}
