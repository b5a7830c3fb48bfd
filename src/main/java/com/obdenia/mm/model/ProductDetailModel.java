/*
 * Collects everything for one product page: the product, its hospital and doctor, and the list of
 * SKU variants, along with the BaseEvent error code. All four stay null until set, and the
 * no-argument constructor sets the error code to 0.
 */
package com.obdenia.mm.model;

import com.obdenia.mm.ModelEvent.BaseEvent;

import java.util.List;

public class ProductDetailModel extends BaseEvent {
    private ProductMode product;
    private HospitalMode hospital;
    private DoctorMode doctor;
    private List<ProductSKU> sku;

    public ProductDetailModel() {
        super(0);
    }

    public ProductDetailModel(int errno) {
        super(errno);
    }

    public DoctorMode getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorMode doctor) {
        this.doctor = doctor;
    }

    public HospitalMode getHospital() {
        return hospital;
    }

    public void setHospital(HospitalMode hospital) {
        this.hospital = hospital;
    }

    public ProductMode getProduct() {
        return product;
    }

    public void setProduct(ProductMode product) {
        this.product = product;
    }

    public List<ProductSKU> getSku() {
        return sku;
    }

    public void setSku(List<ProductSKU> sku) {
        this.sku = sku;
    }
}
