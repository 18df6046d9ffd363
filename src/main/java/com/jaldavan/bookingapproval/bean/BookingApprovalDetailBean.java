/*
 * Assembles, as nested Serializable beans, the data for one approval record: the approval flow
 * from ApprovalProcessOrderDetailOutput, an ApprovalDetail, per-kind booking information, a list
 * of order and violation rows and a price summary. ApprovalInformations is the widest branch: it
 * holds car, flight, hotel and train slots plus price and extra-field lists, and FlightInfo goes
 * two levels deeper into LegsDto and VioLationDetail. No method converts, validates or
 * cross-checks anything, so dates, prices and counts stay the Strings they were set with, and
 * unset references stay null.
 */
package com.jaldavan.bookingapproval.bean;

import com.jaldavan.bookingapproval.bean.carbean.CarOrderInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this bean writes the whole nested graph, so every type reachable from these fields,
 * including the imported CarOrderInfoBean, must be Serializable at run time or writing fails with
 * NotSerializableException.
 */
public class BookingApprovalDetailBean implements Serializable{
    /**
     * Reuses the approval-flow bean rather than its own copy of those fields, so a change to
     * ApprovalProcessOrderDetailOutput changes this bean's shape and its derived serialVersionUID
     * too.
     */
    private ApprovalProcessOrderDetailOutput Apodoutputs;
    private ApprovalDetail Approvaldetails;
    private ApprovalInformations Infos;
    /**
     * One list holds all order and violation rows; its getter and setter are named getOderdetails
     * and setOderdetails, and renaming only one of them splits the property.
     */
    private List<OrderAndVioLationDetail> Oderdetails;
    /**
     * A single summary object, separate from the per-row PriceDetail and TotalPrice strings in
     * Oderdetails; nothing here checks that the two agree.
     */
    private PriceOrderDetail PriceDetails;

    public ApprovalProcessOrderDetailOutput getApodoutputs() {
        return Apodoutputs;
    }

    public ApprovalDetail getApprovaldetails() {
        return Approvaldetails;
    }

    public ApprovalInformations getInfos() {
        return Infos;
    }

    public List<OrderAndVioLationDetail> getOderdetails() {
        return Oderdetails;
    }

    public PriceOrderDetail getPriceDetails() {
        return PriceDetails;
    }

    public void setApodoutputs(ApprovalProcessOrderDetailOutput apodoutputs) {
        Apodoutputs = apodoutputs;
    }

    public void setApprovaldetails(ApprovalDetail approvaldetails) {
        Approvaldetails = approvaldetails;
    }

    public void setInfos(ApprovalInformations infos) {
        Infos = infos;
    }

    public void setOderdetails(List<OrderAndVioLationDetail> oderdetails) {
        Oderdetails = oderdetails;
    }

    public void setPriceDetails(PriceOrderDetail priceDetails) {
        PriceDetails = priceDetails;
    }

    /**
     * Mirrors the person fields of ApprovalProcessOrderDetailOutput.ApprovalPersons but adds
     * ApprovalDepartment and ApprovalPemission and drops reason and time, so the two types are not
     * interchangeable.
     */
    public static class ApprovalDetail implements Serializable{
        private String ApprovalDepartment;
        private String ApprovalGuid;
        private String ApprovalImg;
        private String ApprovalName;
        /**
         * A primitive boolean, so it reads false both when set to false and when never set.
         */
        private boolean ApprovalPemission;
        private int ApprovalStatus;

        public String getApprovalDepartment() {
            return ApprovalDepartment;
        }

        public String getApprovalGuid() {
            return ApprovalGuid;
        }

        public String getApprovalImg() {
            return ApprovalImg;
        }

        public String getApprovalName() {
            return ApprovalName;
        }

        public int getApprovalStatus() {
            return ApprovalStatus;
        }

        /**
         * With setApprovalPemission this forms the boolean JavaBeans property approvalPemission;
         * the is-prefix works only because the field is a primitive boolean.
         */
        public boolean isApprovalPemission() {
            return ApprovalPemission;
        }

        public void setApprovalDepartment(String approval_department) {
            this.ApprovalDepartment = approval_department;
        }

        public void setApprovalGuid(String approval_guid) {
            this.ApprovalGuid = approval_guid;
        }

        public void setApprovalImg(String approval_img) {
            this.ApprovalImg = approval_img;
        }

        public void setApprovalName(String approval_name) {
            this.ApprovalName = approval_name;
        }

        public void setApprovalPemission(boolean approval_pemission) {
            this.ApprovalPemission = approval_pemission;
        }

        public void setApprovalStatus(int approval_status) {
            this.ApprovalStatus = approval_status;
        }
    }

    /**
     * Holds one slot per booking kind plus two lists; nothing enforces that only one of car,
     * flight, hotel or train is set, so callers must null-check each slot they read.
     */
    public static class ApprovalInformations implements Serializable{
        /**
         * Its type comes from the carbean package, unlike the flight, hotel and train types nested
         * below.
         */
        private CarOrderInfoBean CarInfo;
        /**
         * The field carries the same simple name as its nested type; in type positions such as the
         * getter's return type, FlightInfo still names the class.
         */
        private FlightInfo FlightInfo;
        private HotelInfo HotelInfo;
        /**
         * Elements are the nested PriceInfo rows; the list stays null until setPriceList is
         * called.
         */
        private List<PriceInfo> PriceList;
        /**
         * Holds OrderExtraValDisDto rows; the getter returns the stored reference, so edits
         * through it change this bean's data.
         */
        private List<OrderExtraValDisDto> ProjectList;
        private TrainInfo TrainInfo;

        public CarOrderInfoBean getCarInfo() {
            return CarInfo;
        }

        public FlightInfo getFlightInfo() {
            return FlightInfo;
        }

        public HotelInfo getHotelInfo() {
            return HotelInfo;
        }

        public List<PriceInfo> getPriceList() {
            return PriceList;
        }

        public List<OrderExtraValDisDto> getProjectList() {
            return ProjectList;
        }

        public TrainInfo getTrainInfo() {
            return TrainInfo;
        }

        public void setCarInfo(CarOrderInfoBean car_info) {
            this.CarInfo = car_info;
        }

        public void setFlightInfo(FlightInfo flight_info) {
            this.FlightInfo = flight_info;
        }

        public void setHotelInfo(HotelInfo hotel_info) {
            this.HotelInfo = hotel_info;
        }

        public void setPriceList(List<PriceInfo> price_list) {
            this.PriceList = price_list;
        }

        public void setProjectList(List<OrderExtraValDisDto> project_list) {
            this.ProjectList = project_list;
        }

        public void setTrainInfo(TrainInfo train_info) {
            this.TrainInfo = train_info;
        }

        /**
         * 订单附加字段
         */
        public static class OrderExtraValDisDto implements Serializable{
            /**
             * ColName, ColValue and DisName are three independent strings; no code pairs a value
             * with its name or checks that any of them is non-null.
             */
            private String ColName;
            private String ColValue;
            private String DisName;

            public String getColName() {
                return ColName;
            }

            public String getColValue() {
                return ColValue;
            }

            public String getDisName() {
                return DisName;
            }

            public void setColName(String colname) {
                this.ColName = colname;
            }

            public void setColValue(String colvalue) {
                this.ColValue = colvalue;
            }

            public void setDisName(String disname) {
                this.DisName = disname;
            }
        }
        /**
         * 价格明细
         */
        public static class PriceInfo implements Serializable{
            private String Desc;
            /**
             * Stored as a byte rather than a boolean, so it can hold any value from -128 to 127
             * and no code here restricts it to particular values.
             */
            private byte IsTotal;
            private String Name;
            /**
             * PriceValue is text, so a caller that adds prices must parse each entry itself; no
             * numeric format is enforced here.
             */
            private String PriceValue;

            public String getDesc() {
                return Desc;
            }

            public byte getIsTotal() {
                return IsTotal;
            }

            public String getName() {
                return Name;
            }

            public String getPriceValue() {
                return PriceValue;
            }

            public void setDesc(String desc) {
                this.Desc = desc;
            }

            /**
             * Takes a byte, so a caller holding an int must cast, and the cast keeps only the low
             * 8 bits: (byte) 200 stores -56.
             */
            public void setIsTotal(byte istotal) {
                this.IsTotal = istotal;
            }

            public void setName(String name) {
                this.Name = name;
            }

            public void setPriceValue(String price_value) {
                this.PriceValue = price_value;
            }
        }
        /**
         * 火车详情
         */
        public static class TrainInfo implements Serializable{
            /**
             * Station names and times are all Strings, so FromTime and ToTime are neither parsed
             * nor checked for order here.
             */
            private String FromStation;
            private String FromTime;
            private String OrderStatus;
            private String SeatName;
            private String ToStation;
            private String ToTime;
            /**
             * TrainNumber is a String, so any leading zeros or letters it contains are kept as
             * given.
             */
            private String TrainNumber;

            public String getFromStation() {
                return FromStation;
            }

            public String getFromTime() {
                return FromTime;
            }

            public String getOrderStatus() {
                return OrderStatus;
            }

            public String getSeatName() {
                return SeatName;
            }

            public String getToStation() {
                return ToStation;
            }

            public String getToTime() {
                return ToTime;
            }

            public String getTrainNumber() {
                return TrainNumber;
            }

            public void setFromStation(String from_station) {
                this.FromStation = from_station;
            }

            public void setFromTime(String from_time) {
                this.FromTime = from_time;
            }

            public void setOrderStatus(String order_status) {
                this.OrderStatus = order_status;
            }

            public void setSeatName(String seat_name) {
                this.SeatName = seat_name;
            }

            public void setToStation(String to_station) {
                this.ToStation = to_station;
            }

            public void setToTime(String to_time) {
                this.ToTime = to_time;
            }

            public void setTrainNumber(String train_number) {
                this.TrainNumber = train_number;
            }
        }
        /**
         * 酒店详情
         */
        public static class HotelInfo implements Serializable{
            private String Breakfast;
            /**
             * CheckInDate and CheckOutDate are independent Strings; nothing checks that check-out
             * follows check-in.
             */
            private String CheckInDate;
            private String CheckOutDate;
            private String HotelName;
            private String OrderStatus;
            /**
             * RoomCnt is a String, unlike the int counts in ApprovalCountBean, so it is never
             * parsed or range-checked here.
             */
            private String RoomCnt;
            private String RoomStyle;

            public String getBreakfast() {
                return Breakfast;
            }

            public String getCheckInDate() {
                return CheckInDate;
            }

            public String getCheckOutDate() {
                return CheckOutDate;
            }

            public String getHotelName() {
                return HotelName;
            }

            public String getOrderStatus() {
                return OrderStatus;
            }

            public String getRoomCnt() {
                return RoomCnt;
            }

            public String getRoomStyle() {
                return RoomStyle;
            }

            public void setBreakfast(String breakfast) {
                this.Breakfast = breakfast;
            }

            public void setCheckInDate(String checkindate) {
                this.CheckInDate = checkindate;
            }

            public void setCheckOutDate(String checkoutdate) {
                this.CheckOutDate = checkoutdate;
            }

            public void setHotelName(String hotel_name) {
                this.HotelName = hotel_name;
            }

            public void setOrderStatus(String order_status) {
                this.OrderStatus = order_status;
            }

            public void setRoomCnt(String room_cnt) {
                this.RoomCnt = room_cnt;
            }

            public void setRoomStyle(String roomstyle) {
                this.RoomStyle = roomstyle;
            }
        }
        /**
         * 机票信息
         */
        public static class FlightInfo implements Serializable{
            /**
             * JourneyType is a plain int defaulting to 0; each leg and violation also carries its
             * own LegJourneyType, and no code compares them.
             */
            private int JourneyType;
            private List<LegsDto> Legs;
            /**
             * MinLegs has the same element type as Legs, so one LegsDto class describes both lists
             * and nothing tells their entries apart except which list holds them.
             */
            private List<LegsDto> MinLegs;
            /**
             * VioLations are stored beside the legs rather than inside each LegsDto; the only
             * field shared by VioLationDetail and LegsDto is LegJourneyType.
             */
            private List<VioLationDetail> VioLations;

            public int getJourneyType() {
                return JourneyType;
            }

            public List<LegsDto> getLegs() {
                return Legs;
            }

            public List<LegsDto> getMinLegs() {
                return MinLegs;
            }

            public List<VioLationDetail> getVioLations() {
                return VioLations;
            }

            public void setJourneyType(int journey_type) {
                this.JourneyType = journey_type;
            }

            public void setLegs(List<LegsDto> legs) {
                this.Legs = legs;
            }

            public void setMinLegs(List<LegsDto> minlegs) {
                this.MinLegs = minlegs;
            }

            public void setVioLations(List<VioLationDetail> vioLations) {
                this.VioLations = vioLations;
            }

            /**
             * 航班信息
             */
            public static class LegsDto implements Serializable{
                /**
                 * Every field here is a String except LegJourneyType, so dates, times, durations
                 * and prices are carried as given text with no parsing or validation.
                 */
                private String AircraftType;
                private String CabinName;
                private String DepartureAirportName;
                private String DepartureDate;
                private String DepartureTerminal;
                private String DepartureTime;
                /**
                 * Discount is text, so arithmetic on it requires parsing by the caller.
                 */
                private String Discount;
                private String DstCityName;
                private String FlightCompanyLogo;
                private String FlightCompanyName;
                private String FlightDuration;
                private String FlightNumber;
                private String HaveMeal;
                private String LandingAirportName;
                private String LandingDate;
                private String LandingTerminal;
                private String LandingTime;
                private int LegJourneyType;
                /**
                 * MinSalePrice and SavingMoney are Strings; nothing here derives SavingMoney from
                 * any price.
                 */
                private String MinSalePrice;
                private String OrderStatus;
                private String OrgCityName;
                private String SavingMoney;
                /**
                 * The three ShareFlight fields are independent of FlightCompanyName and
                 * FlightNumber; any of them may stay null when the leg has no shared-flight data
                 * set.
                 */
                private String ShareFlightCompanyLogo;
                private String ShareFlightCompanyName;
                private String ShareFlightNumber;
                /**
                 * StopCitys is one String rather than a list, so any separator between several
                 * cities is left to the producer and consumer of the value.
                 */
                private String StopCitys;


                public String getAircraftType() {
                    return AircraftType;
                }

                public String getCabinName() {
                    return CabinName;
                }

                public String getDepartureAirportName() {
                    return DepartureAirportName;
                }

                public String getDepartureDate() {
                    return DepartureDate;
                }

                public String getDepartureTerminal() {
                    return DepartureTerminal;
                }

                public String getDepartureTime() {
                    return DepartureTime;
                }

                public String getDiscount() {
                    return Discount;
                }

                public String getDstCityName() {
                    return DstCityName;
                }

                public String getFlightCompanyLogo() {
                    return FlightCompanyLogo;
                }

                public String getFlightCompanyName() {
                    return FlightCompanyName;
                }

                public String getFlightDuration() {
                    return FlightDuration;
                }

                public String getFlightNumber() {
                    return FlightNumber;
                }

                public String getHaveMeal() {
                    return HaveMeal;
                }

                public String getLandingAirportName() {
                    return LandingAirportName;
                }

                public String getLandingDate() {
                    return LandingDate;
                }

                public String getLandingTerminal() {
                    return LandingTerminal;
                }

                public String getLandingTime() {
                    return LandingTime;
                }

                public int getLegJourneyType() {
                    return LegJourneyType;
                }

                public String getMinSalePrice() {
                    return MinSalePrice;
                }

                public String getOrderStatus() {
                    return OrderStatus;
                }

                public String getOrgCityName() {
                    return OrgCityName;
                }

                public String getSavingMoney() {
                    return SavingMoney;
                }

                public String getShareFlightCompanyLogo() {
                    return ShareFlightCompanyLogo;
                }

                public String getShareFlightCompanyName() {
                    return ShareFlightCompanyName;
                }

                public String getShareFlightNumber() {
                    return ShareFlightNumber;
                }

                public String getStopCitys() {
                    return StopCitys;
                }

                public void setAircraftType(String aircraft_type) {
                    this.AircraftType = aircraft_type;
                }

                public void setCabinName(String cabin_name) {
                    this.CabinName = cabin_name;
                }

                public void setDepartureAirportName(String departure_airport_name) {
                    this.DepartureAirportName = departure_airport_name;
                }

                public void setDepartureDate(String departure_date) {
                    this.DepartureDate = departure_date;
                }

                public void setDepartureTerminal(String departure_terminal) {
                    this.DepartureTerminal = departure_terminal;
                }

                public void setDepartureTime(String departure_time) {
                    this.DepartureTime = departure_time;
                }

                public void setDiscount(String discount) {
                    this.Discount = discount;
                }

                public void setDstCityName(String dst_city_name) {
                    this.DstCityName = dst_city_name;
                }

                public void setFlightCompanyLogo(String flight_company_logo) {
                    this.FlightCompanyLogo = flight_company_logo;
                }

                public void setFlightCompanyName(String flight_company_name) {
                    this.FlightCompanyName = flight_company_name;
                }

                public void setFlightDuration(String flight_duration) {
                    this.FlightDuration = flight_duration;
                }

                public void setFlightNumber(String flight_number) {
                    this.FlightNumber = flight_number;
                }

                public void setHaveMeal(String have_meal) {
                    this.HaveMeal = have_meal;
                }

                public void setLandingAirportName(String landing_airport_name) {
                    this.LandingAirportName = landing_airport_name;
                }

                public void setLandingDate(String landing_date) {
                    this.LandingDate = landing_date;
                }

                public void setLandingTerminal(String landing_terminal) {
                    this.LandingTerminal = landing_terminal;
                }

                public void setLandingTime(String landing_time) {
                    this.LandingTime = landing_time;
                }

                /**
                 * Overwrites the int directly with no range check, so any int, including negative
                 * values, is accepted.
                 */
                public void setLegJourneyType(int leg_journeytype) {
                    this.LegJourneyType = leg_journeytype;
                }

                public void setMinSalePrice(String min_sale_price) {
                    this.MinSalePrice = min_sale_price;
                }

                public void setOrderStatus(String order_status) {
                    this.OrderStatus = order_status;
                }

                public void setOrgCityName(String org_city_name) {
                    this.OrgCityName = org_city_name;
                }

                public void setSavingMoney(String saving_money) {
                    this.SavingMoney = saving_money;
                }

                public void setShareFlightCompanyLogo(String share_flight_company_logo) {
                    this.ShareFlightCompanyLogo = share_flight_company_logo;
                }

                public void setShareFlightCompanyName(String share_flight_company_name) {
                    this.ShareFlightCompanyName = share_flight_company_name;
                }

                public void setShareFlightNumber(String share_flight_number) {
                    this.ShareFlightNumber = share_flight_number;
                }

                public void setStopCitys(String stop_citys) {
                    this.StopCitys = stop_citys;
                }
            }

            /**
             * 违规详情
             */
            public static class VioLationDetail implements Serializable{
                /**
                 * Its LegJourneyType has the same name and type as the one in LegsDto, and it is
                 * the only field the two classes share.
                 */
                private int LegJourneyType;
                private String VioLationItem;
                /**
                 * VioLationItem and VioLationReason are free text with no length or null check.
                 */
                private String VioLationReason;

                public int getLegJourneyType() {
                    return LegJourneyType;
                }

                public String getVioLationItem() {
                    return VioLationItem;
                }

                public String getVioLationReason() {
                    return VioLationReason;
                }

                public void setLegJourneyType(int leg_journeytype) {
                    this.LegJourneyType = leg_journeytype;
                }

                public void setVioLationItem(String violation_item) {
                    this.VioLationItem = violation_item;
                }

                public void setVioLationReason(String violation_reason) {
                    this.VioLationReason = violation_reason;
                }
            }
        }
    }

    /**
     * A flat row mixing travel, price and violation text; every field is a String, so start and
     * end times are neither parsed nor ordered here.
     */
    public static class OrderAndVioLationDetail implements Serializable{
        /**
         * PriceDetail and TotalPrice also appear in PriceOrderDetail; the two classes hold
         * separate copies and no code keeps them consistent.
         */
        private String PriceDetail;
        private String TotalPrice;
        private String TravelDetail;
        private String TravelEndCity;
        private String TravelEndTime;
        private String TravelStartCity;
        private String TravelStartTime;
        /**
         * TravelTraffic is free text; nothing links it to which booking slot in
         * ApprovalInformations is filled.
         */
        private String TravelTraffic;
        private String VioLationItem;
        private String VioLationReason;

        public String getPriceDetail() {
            return PriceDetail;
        }

        public String getTotalPrice() {
            return TotalPrice;
        }

        public String getTravelDetail() {
            return TravelDetail;
        }

        public String getTravelEndCity() {
            return TravelEndCity;
        }

        public String getTravelEndTime() {
            return TravelEndTime;
        }

        public String getTravelStartCity() {
            return TravelStartCity;
        }

        public String getTravelStartTime() {
            return TravelStartTime;
        }

        public String getTravelTraffic() {
            return TravelTraffic;
        }

        public String getVioLationItem() {
            return VioLationItem;
        }

        public String getVioLationReason() {
            return VioLationReason;
        }

        /**
         * Assigns the field without a this. prefix; the parameter name differs in case from the
         * field, so the assignment still reaches the field.
         */
        public void setPriceDetail(String priceDetail) {
            PriceDetail = priceDetail;
        }

        public void setTotalPrice(String totalPrice) {
            TotalPrice = totalPrice;
        }

        public void setTravelDetail(String travel_detail) {
            this.TravelDetail = travel_detail;
        }

        public void setTravelEndCity(String travel_end_city) {
            this.TravelEndCity = travel_end_city;
        }

        public void setTravelEndTime(String travel_end_time) {
            this.TravelEndTime = travel_end_time;
        }

        public void setTravelStartCity(String travel_start_city) {
            this.TravelStartCity = travel_start_city;
        }

        public void setTravelStartTime(String travel_start_time) {
            this.TravelStartTime = travel_start_time;
        }

        public void setTravelTraffic(String travel_traffic) {
            this.TravelTraffic = travel_traffic;
        }

        public void setVioLationItem(String violation_item) {
            this.VioLationItem = violation_item;
        }

        public void setVioLationReason(String violation_reason) {
            this.VioLationReason = violation_reason;
        }
    }

    /**
     * A summary holding three Strings; the total is not computed from PriceDetail or from
     * ApprovalInformations.PriceList.
     */
    public static class PriceOrderDetail implements Serializable{
        /**
         * PassengerNames is one String rather than a list, so how several names are joined is
         * decided outside this class.
         */
        private String PassengerNames;
        private String PriceDetail;
        private String TotalPrice;

        public String getPassengerNames() {
            return PassengerNames;
        }

        public String getPriceDetail() {
            return PriceDetail;
        }

        public String getTotalPrice() {
            return TotalPrice;
        }

        public void setPassengerNames(String passenger_names) {
            this.PassengerNames = passenger_names;
        }

        public void setPriceDetail(String price_detail) {
            this.PriceDetail = price_detail;
        }

        public void setTotalPrice(String total_price) {
            this.TotalPrice = total_price;
        }
    }
}
