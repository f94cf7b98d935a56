package com.zalvera.wwrlib;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int app_icon_silhouette = 2131230860;
        public static int art_logo_push_4th_july = 2131230911;
        public static int art_logo_push_ang = 2131230912;
        public static int art_logo_push_ang22 = 2131230913;
        public static int art_logo_push_anniversary21 = 2131230914;
        public static int art_logo_push_anniversary_2022 = 2131230915;
        public static int art_logo_push_any_26 = 2131230916;
        public static int art_logo_push_bd23 = 2131230917;
        public static int art_logo_push_bd_24 = 2131230918;
        public static int art_logo_push_bd_25 = 2131230919;
        public static int art_logo_push_bd_26 = 2131230920;
        public static int art_logo_push_casino = 2131230921;
        public static int art_logo_push_cww2 = 2131230922;
        public static int art_logo_push_cww23 = 2131230923;
        public static int art_logo_push_echoes24 = 2131230924;
        public static int art_logo_push_evolife_2022 = 2131230925;
        public static int art_logo_push_evolife_25 = 2131230926;
        public static int art_logo_push_firestorm_25 = 2131230927;
        public static int art_logo_push_halloween = 2131230928;
        public static int art_logo_push_halloween_2023 = 2131230929;
        public static int art_logo_push_halloween_24 = 2131230930;
        public static int art_logo_push_icarus_2020 = 2131230931;
        public static int art_logo_push_icarus_24 = 2131230932;
        public static int art_logo_push_icarus_25 = 2131230933;
        public static int art_logo_push_july_2021 = 2131230934;
        public static int art_logo_push_justice23 = 2131230935;
        public static int art_logo_push_lunar_24 = 2131230936;
        public static int art_logo_push_lunar_25 = 2131230937;
        public static int art_logo_push_mercenary_26 = 2131230938;
        public static int art_logo_push_mt = 2131230939;
        public static int art_logo_push_newyear23 = 2131230940;
        public static int art_logo_push_newyear25 = 2131230941;
        public static int art_logo_push_newyear_26 = 2131230942;
        public static int art_logo_push_ny_ss4 = 2131230943;
        public static int art_logo_push_retro_2021 = 2131230944;
        public static int art_logo_push_retro_2023 = 2131230945;
        public static int art_logo_push_shore_26 = 2131230946;
        public static int art_logo_push_spacetech_23 = 2131230947;
        public static int art_logo_push_spacetech_24 = 2131230948;
        public static int art_logo_push_sport_24 = 2131230949;
        public static int art_logo_push_swarm23 = 2131230950;
        public static int art_logo_push_sword_25 = 2131230951;
        public static int art_logo_push_wic_26 = 2131230952;
        public static int art_logo_push_yaga_gang = 2131230953;
        public static int art_logo_push_yandi = 2131230954;
        public static int art_logo_push_yandi25 = 2131230955;
        public static int art_logo_push_yummy_25 = 2131230956;
        public static int art_push_return = 2131230957;
        public static int bg_chest = 2131230960;
        public static int bg_push_4th_july_22 = 2131230961;
        public static int bg_push_firestorm_25 = 2131230962;
        public static int bg_push_halloween_22 = 2131230963;
        public static int bg_push_scavengers_rising_2022 = 2131230964;
        public static int bg_push_yandi_22 = 2131230965;
        public static int bg_update = 2131230966;
        public static int bg_work_shop = 2131230967;
        public static int icn_chest = 2131231383;
        public static int icn_update = 2131231384;
        public static int icn_work_shop = 2131231385;
        public static int logo_dsc_2021 = 2131231387;
        public static int logo_evolife_2020 = 2131231388;
        public static int logo_push_4th_july_22 = 2131231389;
        public static int logo_push_scavengers_rising_2022 = 2131231390;
        public static int push_bg_4th_july = 2131231631;
        public static int push_bg_ang = 2131231632;
        public static int push_bg_ang22 = 2131231633;
        public static int push_bg_anniversary21 = 2131231634;
        public static int push_bg_anniversary_2022 = 2131231635;
        public static int push_bg_any_26 = 2131231636;
        public static int push_bg_bd23 = 2131231637;
        public static int push_bg_bd_24 = 2131231638;
        public static int push_bg_bd_25 = 2131231639;
        public static int push_bg_bd_26 = 2131231640;
        public static int push_bg_casino = 2131231641;
        public static int push_bg_cww2 = 2131231642;
        public static int push_bg_cww23 = 2131231643;
        public static int push_bg_dark = 2131231644;
        public static int push_bg_dsc_2021 = 2131231645;
        public static int push_bg_echoes24 = 2131231646;
        public static int push_bg_evolife_2020 = 2131231647;
        public static int push_bg_evolife_2022 = 2131231648;
        public static int push_bg_evolife_25 = 2131231649;
        public static int push_bg_halloween = 2131231650;
        public static int push_bg_halloween2021 = 2131231651;
        public static int push_bg_halloween_2023 = 2131231652;
        public static int push_bg_halloween_24 = 2131231653;
        public static int push_bg_icarus25 = 2131231654;
        public static int push_bg_icarus_2020 = 2131231655;
        public static int push_bg_icarus_24 = 2131231656;
        public static int push_bg_july_2021 = 2131231657;
        public static int push_bg_justice23 = 2131231658;
        public static int push_bg_lunar23 = 2131231659;
        public static int push_bg_lunar24 = 2131231660;
        public static int push_bg_lunar_25 = 2131231661;
        public static int push_bg_mercenary_26 = 2131231662;
        public static int push_bg_mt = 2131231663;
        public static int push_bg_newyear23 = 2131231664;
        public static int push_bg_newyear25 = 2131231665;
        public static int push_bg_newyear26 = 2131231666;
        public static int push_bg_ny_ss4 = 2131231667;
        public static int push_bg_pirates_22 = 2131231668;
        public static int push_bg_retro_2021 = 2131231669;
        public static int push_bg_retro_2023 = 2131231670;
        public static int push_bg_return = 2131231671;
        public static int push_bg_shore_26 = 2131231672;
        public static int push_bg_spacetech_23 = 2131231673;
        public static int push_bg_spacetech_24 = 2131231674;
        public static int push_bg_sport_24 = 2131231675;
        public static int push_bg_swarm23 = 2131231676;
        public static int push_bg_sword_25 = 2131231677;
        public static int push_bg_wic_26 = 2131231678;
        public static int push_bg_yaga_gang = 2131231679;
        public static int push_bg_yandi = 2131231680;
        public static int push_bg_yandi25 = 2131231681;
        public static int push_bg_yandi_24 = 2131231682;
        public static int push_bg_yummy_25 = 2131231683;
        public static int push_logo_halloween2021 = 2131231684;
        public static int push_logo_halloween_22 = 2131231685;
        public static int push_logo_metal = 2131231686;
        public static int push_logo_original = 2131231687;
        public static int push_logo_pitates_22 = 2131231688;
        public static int push_logo_yandi_22 = 2131231689;
        public static int push_logo_yandi_24 = 2131231690;

        private drawable() {
        }
    }

    public static final class id {
        public static int push_bg = 2131363066;
        public static int push_icon = 2131363067;
        public static int push_img = 2131363068;
        public static int push_text = 2131363069;
        public static int push_title = 2131363070;

        private id() {
        }
    }

    public static final class layout {
        public static int push_layout = 2131558968;
        public static int push_layout_big = 2131558969;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int app_icon = 2131755008;
        public static int app_icon_round = 2131755009;

        private mipmap() {
        }
    }

    public static final class xml {
        public static int backup_rule = 2132148227;
        public static int network_security_config = 2132148236;

        private xml() {
        }
    }
}
