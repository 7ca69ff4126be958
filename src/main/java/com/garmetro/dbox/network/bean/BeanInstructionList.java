/*
 * Response carrying a list of pass-through commands, each paired with its integer key comId.
 */
package com.garmetro.dbox.network.bean;

import java.util.List;

public class BeanInstructionList extends BaseBean {

    public List<Instruction> data;


    public static class Instruction {
        /**
         * 命令的主键
         */
        public int comId;
        /**
         * 透传的命令
         */
        public String cmd;
    }
}
