/*
 * Holds an RpcPerson in a final field set once by the constructor.
 */
package user.person;

import com.gardenor.card.framework.bean.RpcPerson;

public class PersonWrapper {

    public final RpcPerson person;

    public PersonWrapper(RpcPerson person) {
        this.person = person;
    }
}
