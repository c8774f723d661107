/*
 * Holds a fixed table of countries and answers lookups over it: country code to dialing code,
 * English name to dialing code, and English name to a position in an alphabetically sorted list of
 * English names. Every method scans the one static table in order, so each lookup is linear in its
 * length and nothing is cached or changed. The position from getCountryIndex refers to the sorted
 * list from getCountryNames, not to rows of the table, so callers that show that list and later
 * look up by position must use both together.
 */
package com.nortano.goxwallet.util;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Has no fields or methods of its own; all data and lookups sit in the nested Number class and are
 * reached as CountryUtil.Number.
 */
public class CountryUtil {
    /**
     * Static-only holder: every member is static, so callers never need an instance.
     */
    public static class Number {
        /**
         * Each row has four strings in fixed columns: [0] two-letter country code, [1] dialing
         * code as digits with no leading plus, [2] upper-case English name, [3] Korean name. The
         * methods below read only columns 0, 1 and 2. Dialing codes repeat across rows ("1" for CA
         * and US, "44" for GB, GG, IM, JE and GS), so a number alone does not identify a country.
         * Some rows carry "0" as their dialing code, and callers receive that string as is. The
         * final reference is fixed, but the arrays stay writable, so any code that writes into
         * them changes every later lookup.
         */
        public static final String[][] CODE_NUMBER = new String[][] {
                {"AF", "93", "AFGHANISTAN", "아프가니스탄"},
                {"AX", "358", "ALAND ISLANDS", "올란드제도"},
                {"AL", "355", "ALBANIA", "알바니아"},
                {"DZ", "213", "ALGERIA", "알제리아"},
                {"AS", "1684", "AMERICAN SAMOA", "미국령 사모아"},
                {"AD", "376", "ANDORRA", "안도라"},
                {"AO", "244", "ANGOLA", "앙골라"},
                {"AI", "1264", "ANGUILLA", "앵길라"},
                {"AQ", "672", "ANTARCTICA", "남극대륙"},
                {"AG", "1268", "ANTIGUA AND BARBUDA", "엔티가바부다"},
                {"AR", "54", "ARGENTINA", "아르헨티나"},
                {"AM", "374", "ARMENIA", "아르메니아"},
                {"AW", "297", "ARUBA", "아루바"},
                {"AU", "61", "AUSTRALIA", "호주"},
                {"AT", "43", "AUSTRIA", "오스트리아"},
                {"AZ", "994", "AZERBAIJAN", "아제르바이잔"},
                {"BS", "1242", "BAHAMAS", "바하마제도"},
                {"BH", "973", "BAHRAIN", "바레인"},
                {"BD", "880", "BANGLADESH", "방글라데시"},
                {"BB", "1246", "BARBADOS", "바베이도스"},
                {"BY", "375", "BELARUS", "벨라루스"},
                {"BE", "32", "BELGIUM", "벨기에"},
                {"BZ", "501", "BELIZE", "벨리즈"},
                {"BJ", "229", "BENIN", "베냉"},
                {"BM", "1441", "BERMUDA", "버뮤다"},
                {"BT", "975", "BHUTAN", "부탄"},
                {"BO", "591", "BOLIVIA", "볼리비아"},
                {"BA", "387", "BOSINIA AND HERZEGOVINA", "보즈니아 헤르체코비나"},
                {"BW", "267", "BOTSWANA", "보츠와나"},
                {"BV", "47", "BOUVET ISLAND", "부베 섬 (노르웨이령)"},
                {"BR", "55", "BRAZIL", "브라질"},
                {"IO", "246", "BRITISH INDIAN OCEAN TERRIRORY", "인디언특별보호구"},
                {"BN", "673", "BRUNEI DARUSSALAM", "브루나이"},
                {"BG", "359", "BULGARIA", "불가리아"},
                {"BF", "226", "BURKINA FASO", "부르키나파소"},
                {"BI", "257", "BURUNDI", "부룬디"},
                {"KH", "855", "CAMBODIA", "캄보디아"},
                {"CM", "237", "CAMEROON", "카메룬"},
                {"CA", "1", "CANADA", "캐나다"},
                {"CV", "238", "CAPE VERDE", "카보베르데"},
                {"KY", "1345", "CAYMAN ISLAND", "케이만제도"},
                {"CF", "236", "CENTRAL AFRICAN REPUBLIC", "중앙아프리카공화국"},
                {"TD", "235", "CHAD", "차드"},
                {"CL", "56", "CHILE", "칠레"},
                {"CN", "86", "CHINA", "중국"},
                {"CX", "61", "CHRISMAS ISLAND", "크리스마스섬"},
                {"CC", "61", "COCOS(KELLING) ISLANDS", "코코스제도"},
                {"CO", "57", "COLOMBIA", "콜롬비아"},
                {"KM", "269", "COMOROS", "코모로"},
                {"CG", "242", "CONGO", "콩고"},
                {"CD", "243", "CONGO, THE DEMOCRATIC REPUBLIC OF THE", "콩고민주공화국"},
                {"CK", "682", "COOK ISLANDS", "쿡크제도"},
                {"CR", "506", "COSTA RICA", "코스타리카"},
                {"CI", "225", "COTE D'IVOIRE", "코르디부아르"},
                {"HR", "385", "CROATIA", "크로아티아"},
                {"CU", "53", "CUBA", "쿠바"},
                {"CY", "357", "CYPRUS", "사이프러스"},
                {"CZ", "420", "CZECH REPUBLIC", "체코"},
                {"DK", "45", "DENMARK", "덴마크"},
                {"DJ", "253", "DJIBOUTI", "지부티"},
                {"DM", "1767", "DOMINICA", "도미니카"},
                {"DO", "1809", "DOMINICA REPUBLIC", "도미니카 공화국"},
                {"EC", "593", "ECUAADOR", "에콰도르"},
                {"EG", "20", "EGYPT", "이집트"},
                {"SV", "503", "EL SALVADOR", "엘살바도르"},
                {"GQ", "240", "EQUATORIAL GUINEA", "적도 기니"},
                {"ER", "291", "ERITREA", "에리트레아"},
                {"EE", "372", "ESTONIA", "에스토니아"},
                {"ET", "251", "ETHIOPIA", "에티오피아"},
                {"FK", "500", "FALKLAND ISLANDS (MALVINAS)", "포클랜드제도"},
                {"FO", "298", "FAROE ISLANDS", "페로제도"},
                {"FJ", "679", "FIJI", "피지"},
                {"FI", "358", "FINLAND", "핀란드"},
                {"FR", "33", "FRANCE", "프랑스"},
                {"GF", "594", "FRENCH GUIANA", "프랑스령 기아나"},
                {"PF", "689", "FRENCHPOYNESIA", "폴리네시아 (프랑스령)"},
                {"TF", "672", "FRENCH SOUTHERN TERRITORIES", "남극지역 (프랑스령)"},
                {"GA", "241", "GABON", "가봉"},
                {"GM", "220", "GAMBIA", "감비아"},
                {"GE", "995", "GEORGIA", "그루지아"},
                {"DE", "49", "GERMANY", "독일"},
                {"GH", "233", "GHANA", "가나"},
                {"GI", "350", "GIBRALTAR", "지브롤터"},
                {"GR", "30", "GREECE", "그리스"},
                {"GL", "299", "GREENLAND", "그린란드"},
                {"GD", "1473", "GRENADA", "그레나다"},
                {"GP", "590", "GUADELOUPE", "과들루프섬"},
                {"GU", "1671", "GUAM", "괌"},
                {"GT", "502", "GUATEMALA", "과테말라"},
                {"GG", "44", "GUERNSEY", "건지 (영국령)"},
                {"GN", "224", "GUINEA", "기니"},
                {"GW", "245", "GUINEA-BISSAU", "기니비사우"},
                {"GY", "592", "GUYANA", "가이아나"},
                {"HT", "509", "HAITI", "아이티"},
                {"HM", "0", "HEARD ISLAND AND MCDONALD ISLAND", "허드 맥도널드제도 (호주령)"},
                {"VA", "39", "HOLY SEE(VATICAN CITY STATE)", "바티간시국"},
                {"HN", "504", "HONDURAS", "온두라스"},
                {"HK", "852", "HONG KONG", "홍콩"},
                {"HU", "36", "HUNGARY", "헝가리"},
                {"IS", "354", "ICELAND", "아이슬랜드"},
                {"IN", "91", "INDIA", "인도"},
                {"ID", "62", "INDONESIA", "인도네시아"},
                {"IR", "98", "IRAN, ISLAMIC REPUBLIC OF", "이란"},
                {"IQ", "964", "IRAQ", "이라크"},
                {"IE", "353", "IRELAND", "아일랜드"},
                {"IM", "44", "ISLE OF MAN", "맨섬"},
                {"IL", "972", "ISRAEL", "이스라엘"},
                {"IT", "39", "ITERY", "이탈리아"},
                {"JM", "1876", "JAMAICA", "자메이카"},
                {"JP", "81", "JAPAN", "일본"},
                {"JE", "44", "JERSEY", "저지"},
                {"JO", "962", "JORDAN", "요르단"},
                {"KZ", "7", "KAZAKHSTAN", "카자흐스탄"},
                {"KE", "254", "KENYA", "케냐"},
                {"KI", "686", "KIRIBATI", "키리바티"},
                {"KP", "850", "KOREA, DEMOCRATIC PEOPLE'S REPUBLIC OF", "북한"},
                {"KR", "82", "KOREA, REPUBLIC OF", "대한민국"},
                {"KW", "965", "KUWAIT", "쿠웨이트"},
                {"KG", "996", "KYRGYZSTAN", "키리지스탄"},
                {"LA", "856", "LAO PEOPLE'S DEMOCRATIC REPUBLIC", "라오스"},
                {"LV", "371", "LATVIA", "라트비아"},
                {"LB", "961", "LEBANON", "레바논"},
                {"LS", "266", "LESOTHO", "레소토"},
                {"LR", "231", "LIBERIA", "라이베리아"},
                {"LY", "218", "LIBYAN ARAB JAMAHIRIYA", "리비아사회주의인민아랍국"},
                {"LI", "423", "LIECHTENSTEIN", "리히텐슈타인"},
                {"LT", "370", "LITHUANIA", "리투아니아"},
                {"LU", "352", "LUXEMBOURG", "룩셈부르크"},
                {"MO", "853", "MACAO", "마카오"},
                {"MK", "389", "MACEDONIA, THE FORMER YUGOSLAV REPUBLIC OF", "마케도니아"},
                {"MG", "261", "MADAGASCAR", "마다가스카르"},
                {"MW", "265", "MALAWI", "말라위"},
                {"MY", "60", "MALAYSIA", "말레이시아"},
                {"MV", "960", "MALDIVES", "몰디브"},
                {"ML", "223", "MALI", "말리"},
                {"MT", "356", "MALTA", "몰타"},
                {"MH", "692", "MARSHALL ISLANDS", "마샬제도"},
                {"MQ", "596", "MARTINQUE", "말티니크"},
                {"MR", "222", "MAURITANIA", "모리타니아"},
                {"MU", "230", "MAURITIUS", "모리셔스"},
                {"YT", "262", "MAYOTTE", "마요트"},
                {"MX", "52", "MEXICO", "멕시코"},
                {"FM", "691", "MICRONESIA, FEDERATED STATE OF", "미크로네시아 연방수도"},
                {"MD", "373", "MOLDOVA", "몰도바"},
                {"MC", "377", "MONACO", "모나코"},
                {"MN", "976", "MONGOLIA", "몽골"},
                {"ME", "382", "MONTENEGRO", "몬테네그로"},
                {"MS", "1664", "MONTSERRAT", "몬트세라트섬"},
                {"MA", "212", "MOROCCO", "모로코"},
                {"MZ", "258", "MOZAMBIQUE", "모잠비크"},
                {"MM", "95", "MYANMAR", "미얀마"},
                {"NA", "264", "NAMIBIA", "나미비아"},
                {"NR", "674", "NAURU", "나우루"},
                {"NP", "977", "NEPAL", "네팔"},
                {"NL", "31", "NETHELANDS", "네덜란드"},
                {"AN", "599", "NETHELANDS ANTILLES", "네덜란드령 안틸레스"},
                {"NC", "687", "NEW CALEDONIA", "뉴칼레도니아"},
                {"NZ", "64", "NEW ZEALAND", "뉴질랜드"},
                {"NI", "505", "NICARAGUA", "니카라과"},
                {"NE", "227", "NIGER", "니제르"},
                {"NG", "234", "NIGERIA", "나이지리아"},
                {"NU", "683", "NIUE", "니우에"},
                {"NF", "672", "NORFOLK ISLAND", "노르폭섬"},
                {"MP", "1670", "NORTHERN MARIANA ISLANDS", "북마리아나제도"},
                {"NO", "47", "NORWAY", "노르웨이"},
                {"OM", "968", "OMAN", "오만"},
                {"PK", "92", "PAKISTAN", "파키스탄"},
                {"PW", "680", "PALAU", "팔라우"},
                {"PS", "970", "PALESTINIAN TERRIROTY, OCCUPIED", "팔레스타인"},
                {"PA", "507", "PANAMA", "파나마"},
                {"PG", "675", "PAPUA NEW GUINEA", "파푸아 뉴기니"},
                {"PY", "595", "PARAGUAY", "파라과이"},
                {"PE", "51", "PERU", "페루"},
                {"PH", "63", "PHLIPPINES", "필리핀"},
                {"PN", "0", "PITCAIRN", "핏케언섬"},
                {"PL", "48", "POLAND", "폴란드"},
                {"PT", "351", "PORTUGAL", "포르투갈"},
                {"PR", "1787", "PUERTO RICO", "푸에르토리코"},
                {"QA", "974", "QATAR", "카타르"},
                {"RE", "262", "REUNION", "레위니옹제도 (프랑즈령)"},
                {"RO", "40", "ROMANIA", "루마니아"},
                {"RU", "7", "RUSSIAN FEDERATION", "러시아"},
                {"RW", "250", "RWANDA", "르완다"},
                {"BL", "590", "SAINT BARTHELEMY", "세인트 바셀레미 (프랑스령)"},
                {"SH", "290", "SAINT HELENA", "세인트헬레나"},
                {"KN", "1869", "SAINT KITTS AND NEVIS", "세인트키츠네비스"},
                {"LC", "1758", "SAINT LUCIA", "세인트 루시아"},
                {"MF", "590", "SAINT MARTIN", "세인트 마틴"},
                {"PM", "508", "SAINT PIRRE AND MIQUELON", "생피에르미클롱"},
                {"VC", "1784", "SAINT VINCENT AND THE GRENADINES", "빈센트"},
                {"WS", "685", "SAMOA", "서사모아"},
                {"SM", "378", "SAN MARINO", "산마리노"},
                {"ST", "239", "SAO TOME AND PRINCIPE", "상투메프린시페"},
                {"SA", "966", "SAUDI ARABIA", "사우디 아라비아"},
                {"SN", "221", "SENEGAL", "세네갈"},
                {"RS", "381", "SERBIA", "세르비아"},
                {"SC", "248", "SEYCHELLES", "세이셸"},
                {"SL", "232", "SIERRA LEONE", "씨에라리온"},
                {"SG", "65", "SINGAPORE", "싱가폴"},
                {"SK", "421", "SLOVAKIA", "슬로바키아"},
                {"SI", "386", "SLOVENIA", "슬로베니아"},
                {"SB", "677", "SOLOMON ISLANDS", "솔로몬 제도"},
                {"SO", "252", "SOMALIA", "소말리아"},
                {"ZA", "27", "SOUTH AFRICA", "남아프리카"},
                {"GS", "44", "SOUTH GEORGIA AND THE SOURTH SANDWICH ISLANDS", "사우스조지아 사우스센드위치제도 (영국령)"},
                {"ES", "34", "SPAIN", "스페인"},
                {"LK", "94", "SRI LANKA", "스리랑카"},
                {"SD", "249", "SUDAN", "수단"},
                {"SR", "597", "SURINAME", "수리남"},
                {"SJ", "47", "SVALBARD AND JAN MAYEN", "스발바르 얀 마옌"},
                {"SZ", "268", "SWAZILAND", "스와질렌드"},
                {"SE", "46", "SWEDEN", "스웨덴"},
                {"CH", "41", "SWITZERLAND", "스위스"},
                {"SY", "963", "SIRIAN ARAB REPUBLIC", "시리아"},
                {"TW", "886", "TAIWAN, PROVINCE OF CHINA", "대만"},
                {"TJ", "992", "TAJKISTAN", "타지키스탄"},
                {"TZ", "255", "TANZANIA, UNITED REPUBLIC OF", "탄자니아 공화국"},
                {"TH", "66", "THAILAND", "태국"},
                {"TL", "670", "TIMOR-LESTE", "동티모르"},
                {"TG", "228", "TOGO", "토고"},
                {"TK", "690", "TOKELAU", "토켈라우"},
                {"TO", "676", "TONGA", "통가"},
                {"TT", "1868", "TRINIDAD AND TOBAGO", "트리니다드 토바고"},
                {"TN", "216", "TUNISIA", "튀니지"},
                {"TR", "90", "TURKEY", "터키"},
                {"TM", "993", "TURKMENISTAN", "투르크메니스탄"},
                {"TC", "1649", "TURKS AND CAICOS ISLANDS", "턱스케이코스제도"},
                {"TV", "688", "TUVALU", "투발루"},
                {"UG", "256", "UGANDA", "우간다"},
                {"UA", "380", "UKRAINE", "우크라이나"},
                {"AE", "971", "UNITED ARAB EMIRATES", "아랍에미리트"},
                {"GB", "44", "UNITED KINGDOM", "영국"},
                {"US", "1", "UNITED STATES", "미국"},
                {"UM", "0", "UNITED STATES MINOR OUTLYING ISLANDS", "미국령 군소제도"},
                {"UY", "598", "URUGUAY", "우루과이"},
                {"UZ", "998", "UZBEKISTAN", "우즈베키스탄"},
                {"VU", "678", "VANUATU", "바누아투"},
                {"VE", "58", "VENEZUELA", "베네수엘라"},
                {"VN", "84", "VIET NAM", "베트남"},
                {"VG", "1284", "VIRGIN ISLANDS, BRITISH", "버진 아일랜드 (영국령)"},
                {"VI", "1340", "VIRGIN ISLANDS, U.S", "버진 아일랜드 (미국령)"},
                {"EH", "212", "WESTERN SAHARA", "서사하라 (모로코령)"},
                {"WF", "681", "WALLIS AND FUTUNA", "왈리스 푸투나"},
                {"YE", "967", "YEMEN", "예멘"},
                {"ZM", "260", "ZAMBIA", "잠비아"},
                {"ZW", "263", "ZIMBABWE", "잠바브웨"}
        };

        /**
         * Scans rows in table order and compares the argument with column 0 using exact,
         * case-sensitive equals, e.g. "KR" returns "82" while "kr" matches nothing. A null
         * argument throws NullPointerException on the first comparison, because equals is called
         * on the argument.
         */
        public static String getContryPhoneNumber(String code) {
            // Empty string is the result when no row matches, so callers must test for "" rather
            // than null.
            String number = "";
            for (int i = 0; i < CODE_NUMBER.length; i++) {
                if (code.equals(CODE_NUMBER[i][0])) {
                    number = CODE_NUMBER[i][1];
                    // Stops at the first matching row; a later row with the same code would never
                    // be reached.
                    break;
                }
            }
            return number;
        }

        /**
         * Rebuilds and sorts the full name list on every call, then returns the position of an
         * exact, case-sensitive match in that sorted list. For example, "AFGHANISTAN" sorts first
         * and returns 0. The result indexes getCountryNames(), never CODE_NUMBER, because the
         * table's row order differs from the sorted order.
         */
        public static int getCountryIndex(String name) {
            ArrayList<String> countryNames = getCountryNames();
            // Starts at 0 and stays 0 when nothing matches, so an unknown name such as "Korea"
            // returns the same 0 as "AFGHANISTAN". Callers cannot tell the two cases apart from
            // the result alone.
            int index = 0;
            // The loop has no break, so it always checks every name, and if a name occurred twice
            // the last position would win.
            for (int i = 0; i < countryNames.size(); i++) {
                // A null name throws NullPointerException here, because equals is called on it.
                if (name.equals(countryNames.get(i))) {
                    index = i;
                }
            }
            return index;
        }

        // Looks up by English country name and returns its dialing code
        public static String getIso(String name) {
            // Returned unchanged when no row's English name matches exactly, including any case or
            // spelling difference from the table.
            String iso = "";
            // Walks rows in table order, the same order getContryPhoneNumber uses.
            for (String[] row : CODE_NUMBER) {
                // Compares against column 2, the upper-case English name, so the argument must
                // match the table text character for character.
                if (name.equals(row[2])) {
                    // Copies column 1, the dialing code, not column 0, so "JAPAN" gives "81"
                    // rather than "JP".
                    iso = row[1];
                    // Ends the scan at the first row whose English name matches.
                    break;
                }
            }

            // Either the matched dialing code or the empty string set before the loop.
            return iso;
        }

        /**
         * Returns a new list on each call, so callers can reorder or edit it without touching the
         * table or other callers' lists. Only column 2 is collected, one entry per row, so the
         * list has as many entries as the table has rows.
         */
        public static ArrayList<String> getCountryNames() {
            ArrayList<String> countries = new ArrayList<>();

            for (String[] row: CODE_NUMBER) {
                // Adds names in table order; the sort below sets the final order.
                countries.add(row[2]);
            }

            // Sorting is needed because the table is not strictly alphabetical; without it,
            // positions from getCountryIndex would follow table order instead. Natural String
            // order compares UTF-16 character values, and a space sorts before letters. So the
            // table order FRENCH GUIANA, FRENCHPOYNESIA, FRENCH SOUTHERN TERRITORIES becomes
            // FRENCH GUIANA, FRENCH SOUTHERN TERRITORIES, FRENCHPOYNESIA. Likewise SIRIAN ARAB
            // REPUBLIC moves ahead of SWITZERLAND.
            Collections.sort(countries);

            // The caller owns this fresh sorted list; later calls build their own.
            return countries;
        }
    }
}
