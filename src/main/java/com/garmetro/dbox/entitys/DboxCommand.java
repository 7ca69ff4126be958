/*
 * Pairs a command serial number with the action type to run; both are public mutable fields set
 * once by the constructor and read back through the getters.
 */
package com.garmetro.dbox.entitys;

public class DboxCommand {
    /**
     * 指令serial
     */
    public int num;
    /**
     * 要执行的指令类型
     */
    public int action;

    public DboxCommand(int num, int action) {
        this.num = num;
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public int getNum() {
        return num;
    }
}
