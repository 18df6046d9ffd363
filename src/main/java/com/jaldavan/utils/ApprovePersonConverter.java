package com.jaldavan.utils;

import com.jaldavan.entity.ApprovePersonModel;
import com.jaldavan.entity.hotel.AuditusersBean;
import com.jaldavan.listeners.Converter;

/**
 * Copies an approver between the order answer (AuditusersBean) and the approver picker
 * (ApprovePersonModel): id, name, phone, level and head image.
 */
public class ApprovePersonConverter {

    public static final Converter<AuditusersBean, ApprovePersonModel> personConverter = new Converter<AuditusersBean, ApprovePersonModel>() {
        @Override
        public AuditusersBean backward(ApprovePersonModel model) {
            AuditusersBean bean = new AuditusersBean();
            bean.setPK_Guid(model.getPK_Guid());
            bean.setUserName(model.getPersonName());
            bean.setMobilePhone(model.getMobilePhone());
            bean.setLevels(model.getLevels());
            bean.setHeadImg(model.getPersonHead());
            return bean;
        }

        @Override
        public ApprovePersonModel forward(AuditusersBean bean) {
            ApprovePersonModel model = new ApprovePersonModel();
            model.setPK_Guid(bean.getPK_Guid());
            model.setPersonName(bean.getUserName());
            model.setMobilePhone(bean.getMobilePhone());
            model.setLevels(bean.getLevels());
            model.setPersonHead(bean.getHeadImg());
            return model;
        }
    };
}
